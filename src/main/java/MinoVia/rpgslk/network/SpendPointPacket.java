/*
 * A point-spend request from client to server. The handler runs on the main thread, applies the
 * chosen StatType upgrade to the sender's stats, and applies and syncs them only when the upgrade
 * returns true.
 */
package MinoVia.rpgslk.network;

import MinoVia.rpgslk.capability.PlayerStatsCapability;
import MinoVia.rpgslk.events.PlayerEventHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SpendPointPacket {

    public enum StatType { HP, DEFENSE, SPEED, EVASION, DAMAGE, RESET }

    private final StatType type;

    public SpendPointPacket(StatType type) { this.type = type; }

    public static void encode(SpendPointPacket pkt, FriendlyByteBuf buf) {
        buf.m_130068_(pkt.type);
    }

    public static SpendPointPacket decode(FriendlyByteBuf buf) {
        // Reads the value back as StatType, matching what encode writes.
        return new SpendPointPacket(buf.m_130066_(StatType.class));
    }

    public static void handle(SpendPointPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the stat change to the main server thread rather than the network
        // thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sending server player there are no stats to change.
            if (player == null) return;

            PlayerStatsCapability.get(player).ifPresent(stats -> {
                // The switch covers all six constants, so it needs no default. A new constant
                // needs a case here or this will not compile.
                boolean ok = switch (pkt.type) {
                    case HP      -> stats.upgradeHP();
                    case DEFENSE -> stats.upgradeDefense();
                    case SPEED   -> stats.upgradeSpeed();
                    case EVASION -> stats.upgradeEvasion();
                    case DAMAGE  -> stats.upgradeDamage();
                    case RESET   -> stats.resetStats();
                };
                // A false result leaves attributes and the client copy untouched.
                if (ok) {
                    PlayerEventHandler.applyStats(player, stats);
                    PlayerEventHandler.syncStats(player, stats);
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
