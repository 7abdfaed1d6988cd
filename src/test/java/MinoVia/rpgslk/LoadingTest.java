package MinoVia.rpgslk;

import static org.junit.jupiter.api.Assertions.assertTrue;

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
        new Host(System.out);
    }

    @Test
    void aPlayerMadeAfterLoadingCarriesTheModsStats() {
        assertTrue(PlayerStatsCapability.get(new Player("Steve")).isPresent());
    }
}
