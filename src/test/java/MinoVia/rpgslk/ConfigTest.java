/*
 * Writes a rpgslk.toml into a temporary user.dir before the mod loads, then checks that its
 * in-range values take effect and that hpCost 99 keeps the default of 1.
 */
package MinoVia.rpgslk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MinoVia.rpgslk.config.RPGConfig;

class ConfigTest extends HostTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void writeConfig() throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/rpgslk.toml"),
            "[general]\nstatPointsPerLevel = 5\n[hp]\nhpCost = 99\n[xpSources]\nxpMob = 150\n");
        System.setProperty("user.dir", dir.toString());
    }

    @Test
    void theFileTunesTheRules() {
        run("join Miner", "hit Miner 20 20");
        // The kill gives 150 XP, past the first level's 100, so Miner reaches level 2 with 5
        // points.
        assertEquals(2, stats("Miner").getLevel());
        assertEquals(5, stats("Miner").getStatPoints());
    }

    @Test
    void aValueOutsideItsRangeKeepsItsDefault() {
        assertEquals(1, RPGConfig.HP_COST.get());
    }
}
