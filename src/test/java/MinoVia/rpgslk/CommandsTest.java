/*
 * Runs the /rpgstatus and /mana commands through the host and checks the printed replies, the
 * server's stats, the client's synced copy and the player's spell mana. Refused commands must
 * print only their reason and change nothing.
 */
package MinoVia.rpgslk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import MinoVia.rpgslk.network.SpendPointPacket;

import io.redspace.ironsspellbooks.api.magic.MagicData;

class CommandsTest extends HostTest {
    @Test
    void addlevelRaisesTheLevelAndSyncsTheClient() {
        String out = run("join Miner", "/rpgstatus addlevel Miner 5");
        assertEquals("Miner gained 5 levels and is now level 6.\n[Miner] An operator gave you 5 levels.\n", out);
        assertEquals(6, stats("Miner").getLevel());
        // 5 levels at 3 points each give 15, and the client holds the same 15.
        assertEquals(15, stats("Miner").getStatPoints());
        assertEquals(15, clientStats().getStatPoints());
    }

    @Test
    void resetReturnsToLevelOneAndUndoesTheUpgrades() {
        run("join Miner", "/rpgstatus addlevel Miner 5");
        spend(SpendPointPacket.StatType.HP, 2);
        // Two HP upgrades at 2 HP each lift max health from 20 to 24; the reset must bring it back
        // to 20.
        assertEquals(24, host.server.getPlayer("Miner").m_21233_());
        String out = run("/rpgstatus reset Miner");
        assertEquals("All RPG progress of Miner was reset.\n[Miner] An operator reset your RPG progress.\n", out);
        assertEquals(20, host.server.getPlayer("Miner").m_21233_());
        assertEquals(1, clientStats().getLevel());
        assertEquals(0, clientStats().getStatPoints());
        assertEquals(0, clientStats().getHpUpgrades());
    }

    @Test
    void infoShowsThePlayersValues() {
        run("join Miner", "hit Miner 50 50");
        // One kill gives 10 XP, so XP reads 10 of 100 at level 1.
        assertEquals("Miner: level 1, XP 10 of 100, points 0, bonus HP 0.0, defense 0.0 percent, speed upgrades 0,"
            + " evasion 0.0 percent, bonus damage 0.0\n", run("/rpgstatus info Miner"));
    }

    @Test
    void manaIsAddedThenSet() {
        assertTrue(run("join Mage", "/mana add Mage 50").contains("Mage received 50 mana."));
        assertEquals(50, MagicData.getPlayerMagicData(host.server.getPlayer("Mage")).getMana());
        assertTrue(run("/mana set Mage 10").contains("Mana of Mage set to 10."));
        assertEquals(10, MagicData.getPlayerMagicData(host.server.getPlayer("Mage")).getMana());
    }

    @Test
    void badCommandsAreRefusedAndChangeNothing() {
        run("join Miner", "join Guest");
        // 0 is under addlevel's range of 1 to 1000 and under mana's 1 to 99999, and Nobody is
        // offline. Guest, a player at level 0, can't see rpgstatus at all, so it is reported as
        // unknown.
        assertEquals("The number must be from 1 to 1000, found 0\n", run("/rpgstatus addlevel Miner 0"));
        assertEquals("No player named Nobody is online\n", run("/rpgstatus info Nobody"));
        assertEquals("[Guest] Unknown command: rpgstatus\n", run("Guest /rpgstatus info Guest"));
        assertEquals("The number must be from 1 to 99999, found 0\n", run("/mana add Miner 0"));
        assertEquals(1, stats("Miner").getLevel());
        assertEquals(0, MagicData.getPlayerMagicData(host.server.getPlayer("Miner")).getMana());
    }
}
