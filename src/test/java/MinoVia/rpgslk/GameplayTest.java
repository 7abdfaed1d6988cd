/*
 * Plays the mod's rules through host lines and direct calls on the stats: XP and levels, stats
 * kept across rejoin, death, travel and a clone without death, evasion, defense and bonus damage,
 * spending, the single reset and the level cap. Levels are often granted with addLevels on the
 * server's stats, and points are spent through spend, which sends the client's packets. Each test
 * then compares the server's stats, the client's synced copy or the printed result of a hit.
 */
package MinoVia.rpgslk;

import static MinoVia.rpgslk.network.SpendPointPacket.StatType.DAMAGE;
import static MinoVia.rpgslk.network.SpendPointPacket.StatType.DEFENSE;
import static MinoVia.rpgslk.network.SpendPointPacket.StatType.EVASION;
import static MinoVia.rpgslk.network.SpendPointPacket.StatType.HP;
import static MinoVia.rpgslk.network.SpendPointPacket.StatType.RESET;
import static MinoVia.rpgslk.network.SpendPointPacket.StatType.SPEED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import MinoVia.rpgslk.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

class GameplayTest extends HostTest {
    @Test
    void killsCraftingAndOreGiveXpThatRaisesLevels() {
        run("join Miner", "hit Miner 100 100");
        assertEquals(10, stats("Miner").getCurrentXP());
        // 510 XP crosses the levels costing 100, 150 and 225 at once.
        String out = run("hit Miner 101 200");
        assertTrue(out.contains("[Miner] Level up! You are now level 4 and gained 9 stat points."), out);
        run("craft Miner", "mine Miner iron_ore", "mine Miner stone");
        PlayerStats stats = stats("Miner");
        assertEquals(4, stats.getLevel());
        assertEquals(9, stats.getStatPoints());
        // 510 − (100 + 150 + 225) = 35 XP remains at level 4, and crafting and the two blocks add
        // 3 more in all.
        assertEquals(35 + 2 + 1, stats.getCurrentXP());
        assertEquals(38, clientStats().getCurrentXP());
    }

    @Test
    void statsAreKeptAndAppliedOnJoinRespawnAndTravel() {
        run("join Miner");
        stats("Miner").addLevels(2);
        spend(HP, 2);
        spend(SPEED, 1);
        run("leave Miner", "join Miner");
        // 24 is 20 plus 2 for each of the two HP upgrades, and 0.11 is the speed with one speed
        // upgrade.
        assertApplied(24, 0.11);
        run("die Miner");
        assertApplied(24, 0.11);
        stats("Miner").upgradeHP();
        run("travel Miner");
        assertApplied(26, 0.11);
        // Leaving the End clones the player without a death.
        ServerPlayer old = host.server.getPlayer("Miner"), back = new ServerPlayer(host.server, "Miner");
        old.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(back, old, false));
        // The clone keeps 3 HP upgrades (2 spent plus upgradeHP) and level 3 (1 plus 2).
        assertEquals(3, stats(back).getHpUpgrades());
        assertEquals(3, stats(back).getLevel());
    }

    /**
     * Checks Miner's live max health and speed (to 1e-9 for double rounding), then that the client
     * copy matches the server on upgrades, points and level.
     */
    private void assertApplied(float maxHealth, double speed) {
        ServerPlayer player = host.server.getPlayer("Miner");
        assertEquals(maxHealth, player.m_21233_());
        assertEquals(speed, player.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        PlayerStats server = stats(player), client = clientStats();
        assertEquals(server.getHpUpgrades(), client.getHpUpgrades());
        assertEquals(server.getSpeedUpgrades(), client.getSpeedUpgrades());
        assertEquals(server.getStatPoints(), client.getStatPoints());
        assertEquals(server.getLevel(), client.getLevel());
    }

    @Test
    void evasionDodgesMobHitsButNeverNonPhysicalDamage() {
        run("join Miner");
        stats("Miner").addLevels(20);
        spend(EVASION, 30);
        // 21 levels give 63 points; 30 spends give 30.0, one percent each.
        assertEquals(30.0, stats("Miner").getEvasionChance());
        // At 30 percent, the chance that none of 100 mob hits is dodged is 0.7^100, about 3e-16,
        // so the check does not hinge on luck.
        assertTrue(run(Collections.nCopies(100, "hurt Miner 0.05 mob").toArray(String[]::new)).contains("dodged"));
        // The game's message ids of wall gliding, indirect magic and player-caused explosions.
        String[] types = { "fall", "lava", "flyIntoWall", "indirectMagic", "explosion.player" };
        String[] unavoidable = new String[100];
        for (int i = 0; i < unavoidable.length; i++) unavoidable[i] = "hurt Miner 0.05 " + types[i % types.length];
        assertFalse(run(unavoidable).contains("dodged"));
    }

    @Test
    void defenseCutsDamageToAFloorAndDamageUpgradesAddToHits() {
        run("join Miner");
        assertTrue(run("hurt Miner 0.05 fall").contains("took 0.05 damage"));
        stats("Miner").addLevels(1);
        spend(DEFENSE, 2);
        spend(DAMAGE, 1);
        // Two defense upgrades cut 10 to 9.70, 3 percent in all.
        assertTrue(run("hurt Miner 10 mob").contains("took 9.70 damage"));
        // Defense takes the 0.05 below the floor, so 0.10 is taken, where the same fall cost 0.05
        // before any upgrade.
        assertTrue(run("hurt Miner 0.05 fall").contains("took 0.10 damage"));
        // One damage upgrade adds 0.50 to the 5 dealt, and the 100-health mob takes all of it.
        assertTrue(run("hit Miner 100 5").contains("dealt 5.50 damage"));
    }

    @Test
    void spendingFromTheClientUpgradesTheServerAndTheClientCopy() {
        run("join Miner");
        stats("Miner").addLevels(1);
        spend(HP, 1);
        assertEquals(1, stats("Miner").getHpUpgrades());
        assertEquals(1, clientStats().getHpUpgrades());
        assertEquals(2, clientStats().getStatPoints());
        spend(RESET, 1);
        assertEquals(0, clientStats().getHpUpgrades());
        assertEquals(3, clientStats().getStatPoints());
        assertTrue(clientStats().hasUsedReset());
    }

    @Test
    void aRefusedSpendChangesNothingAndSendsNothing() {
        run("join Miner");
        // Only the client copy gains the level; the server has no points and refuses the spend.
        clientStats().addLevels(1);
        spend(SPEED, 1);
        assertEquals(0, stats("Miner").getSpeedUpgrades());
        assertEquals(2, clientStats().getLevel(), "a refusal must not sync");
        // 51 points: HP stops at its cap of 50 with the last point left.
        stats("Miner").addLevels(17);
        // 17 levels give 51 points; HP takes 50 at one point each, and the 51st spend is refused.
        spend(HP, 51);
        assertEquals(50, stats("Miner").getHpUpgrades());
        assertEquals(1, stats("Miner").getStatPoints());
        spend(SPEED, 1);
        assertEquals(1, stats("Miner").getStatPoints());
    }

    @Test
    void theResetWorksOnlyOnce() {
        run("join Miner");
        stats("Miner").addLevels(1);
        spend(HP, 1);
        spend(RESET, 1);
        spend(HP, 1);
        // The first reset returns the point (3), the HP spend takes one (2), and the second reset
        // is refused, so HP stays at 1.
        spend(RESET, 1);
        assertEquals(1, stats("Miner").getHpUpgrades());
        assertEquals(2, clientStats().getStatPoints());
    }

    @Test
    void noXpIsKeptAtTheMaximumLevel() {
        run("join Miner");
        // The level stops at 100, and XP earned there is dropped, so total XP stays 0.
        stats("Miner").addLevels(1000);
        run("hit Miner 500 500", "craft Miner");
        assertEquals(100, stats("Miner").getLevel());
        assertEquals(0, stats("Miner").getTotalXP());
    }
}
