/*
 * Carries a CompoundTag of stats from the server, which the client loads into the local player's
 * capability on the main thread. Because the handler touches client classes, PacketHandler
 * registers this message for server-to-client delivery only.
 */
package MinoVia.rpgslk.network;

import MinoVia.rpgslk.capability.PlayerStatsCapability;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncStatsPacket {

    private final CompoundTag data;

    public SyncStatsPacket(CompoundTag data) { this.data = data; }

    public static void encode(SyncStatsPacket pkt, FriendlyByteBuf buf) {
        buf.m_130079_(pkt.data);
    }

    public static SyncStatsPacket decode(FriendlyByteBuf buf) {
        return new SyncStatsPacket(buf.m_130260_());
    }

    public static void handle(SyncStatsPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // If the local player does not exist yet, the snapshot is dropped rather than queued.
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) return;
            PlayerStatsCapability.get(player)
                .ifPresent(s -> s.load(pkt.data));
        });
        // Marked handled right away, even though the load runs later in the queued task.
        ctx.get().setPacketHandled(true);
    }
}
