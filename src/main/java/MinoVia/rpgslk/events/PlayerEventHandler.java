/*
 * Keeps each player's stored stats, live attributes and client copy in step on the server. Login,
 * respawn and dimension-change handlers run applyStats and then syncStats on the same stats
 * object, while Clone copies stats from the old player entity to the new one. Kill, craft and
 * ore-break events feed XP into giveXP, which adds levels, reapplies attributes on a level-up and
 * resyncs after any XP it adds. Handlers that need a ServerPlayer return early otherwise, so other
 * firings change nothing.
 */
package MinoVia.rpgslk.events;

import MinoVia.rpgslk.capability.PlayerStats;
import MinoVia.rpgslk.capability.PlayerStatsCapability;
import MinoVia.rpgslk.config.RPGConfig;
import MinoVia.rpgslk.network.PacketHandler;
import MinoVia.rpgslk.network.SyncStatsPacket;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class PlayerEventHandler {

    @SubscribeEvent
    public void onAttach(AttachCapabilitiesEvent<Entity> event) {
        PlayerStatsCapability.attach(event);
    }

    /** При входе — применить атрибуты и синхронизировать */
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp))
            return;
        PlayerStatsCapability.get(sp).ifPresent(stats -> {
            applyStats(sp, stats);
            syncStats(sp, stats);
        });
    }

    /** При респавне — тоже */
    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp))
            return;
        PlayerStatsCapability.get(sp).ifPresent(stats -> {
            applyStats(sp, stats);
            syncStats(sp, stats);
        });
    }

    /**
     * При смерти и выходе из Энда — копируем статы через сериализацию,
     * потом invalidateCaps старого.
     */
    @SubscribeEvent
    public void onClone(PlayerEvent.Clone event) {
        Player old = event.getOriginal();
        Player neo = event.getEntity();

        // The old entity's capabilities must be revived before get can return its stats;
        // invalidateCaps afterwards puts them back out of use.
        old.reviveCaps();
        PlayerStatsCapability.get(old).ifPresent(oldStats -> {
            PlayerStatsCapability.get(neo).ifPresent(newStats -> {
                // Copying through save() and load() moves every stored field at once; this handler
                // neither applies attributes nor syncs.
                newStats.load(oldStats.save());
            });
        });
        old.invalidateCaps();
    }

    /** При смене измерения — применить */
    @SubscribeEvent
    public void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp))
            return;
        PlayerStatsCapability.get(sp).ifPresent(stats -> {
            applyStats(sp, stats);
            syncStats(sp, stats);
        });
    }

    /** Убийство моба — дать XP */
    @SubscribeEvent
    public void onMobDeath(LivingDeathEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer sp))
            return;
        // The boss reward is picked when m_21233_ on the dead entity is over 100, so 150 gives
        // XP_BOSS (500 by default) and 20 gives XP_MOB (10).
        int xp = event.getEntity().m_21233_() > 100 ? RPGConfig.XP_BOSS.get() : RPGConfig.XP_MOB.get();
        giveXP(sp, xp);
    }

    /** Крафт предмета */
    @SubscribeEvent
    public void onCraft(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp))
            return;
        giveXP(sp, RPGConfig.XP_CRAFT.get());
    }

    /** Добыча руды */
    @SubscribeEvent
    public void onBreakBlock(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer sp))
            return;
        // Руда определяется по ключу описания блока
        if (event.getState().m_60734_().m_7705_().contains("ore")) {
            // The test is a substring match on the key, so any key containing "ore" anywhere earns
            // XP_MINE.
            giveXP(sp, RPGConfig.XP_MINE.get());
        }
    }

    // ── Утилиты ────────────────────────────────────────────────────────────

    public static void giveXP(ServerPlayer player, int amount) {
        // Zero or negative amounts, including a config value of 0, end here without a sync.
        if (amount <= 0)
            return;
        PlayerStatsCapability.get(player).ifPresent(stats -> {
            // At or above MAX_LEVEL no XP is added and nothing is sent.
            if (stats.getLevel() >= RPGConfig.MAX_LEVEL.get())
                return;
            // gained is the value addXP returns, used here as the count of levels reached; 0 means
            // the XP did not finish a level.
            int gained = stats.addXP(amount);
            if (gained > 0) {
                applyStats(player, stats);
                // The message gets the new level and gained times STAT_POINTS_PER_LEVEL, so 2
                // levels at 3 points each shows 6.
                player.m_213846_(Component.m_237110_("rpgslk.levelup",
                        stats.getLevel(), gained * RPGConfig.STAT_POINTS_PER_LEVEL.get()));
            }
            // Runs even when gained is 0 so the client sees the new XP total.
            syncStats(player, stats);
        });
    }

    /**
     * Each call passes a value built from a fixed constant plus the current bonus, 20.0 for hp and
     * 0.1 for spd, so repeating it with unchanged stats passes the same numbers again.
     */
    public static void applyStats(ServerPlayer player, PlayerStats stats) {
        // HP
        AttributeInstance hp = player.m_21051_(Attributes.f_22276_);
        // A null attribute instance is skipped instead of dereferenced.
        if (hp != null)
            hp.m_22100_(20.0 + stats.getBonusHP());

        // Скорость
        AttributeInstance spd = player.m_21051_(Attributes.f_22279_);
        if (spd != null)
            spd.m_22100_(0.1 + stats.getSpeedBonus());

        // After hp changes, m_21223_ is checked against m_21233_ and brought down to it through
        // m_21153_ when larger, so 30 against 26 becomes 26.
        if (player.m_21223_() > player.m_21233_())
            player.m_21153_(player.m_21233_());
    }

    public static void syncStats(ServerPlayer player, PlayerStats stats) {
        // Sends the full saved stats only to this player's connection through
        // PacketDistributor.PLAYER.
        PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncStatsPacket(stats.save()));
    }
}
