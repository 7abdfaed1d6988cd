/*
 * Builds one host in a fresh temporary user.dir that has no config. It then checks that a Player
 * made afterwards has the stats capability and that the config file was written with the defaults
 * hpCost 1 and xpMob 10.
 */
package MinoVia.rpgslk;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MinoVia.rpgslk.capability.PlayerStatsCapability;

import host.Host;
import net.minecraft.world.entity.player.Player;

class LoadingTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void load() {
        System.setProperty("user.dir", dir.toString());
        // Made only to load the mod.
        new Host(System.out);
    }

    @Test
    void aPlayerMadeAfterLoadingCarriesTheModsStats() {
        assertTrue(PlayerStatsCapability.get(new Player("Steve")).isPresent());
    }

    @Test
    void anAbsentConfigIsWrittenWithTheDefaults() throws IOException {
        String toml = Files.readString(dir.resolve("config/rpgslk.toml"));
        assertTrue(toml.contains("[hp]") && toml.contains("hpCost = 1") && toml.contains("xpMob = 10"), toml);
    }
}
