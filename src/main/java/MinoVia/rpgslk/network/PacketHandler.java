/*
 * Creates the mod's network channel and assigns message ids in registration order. Both sides
 * accept the connection only when the other reports the same version string, "1".
 */
package MinoVia.rpgslk.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {

    private static final String VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("rpgslk", "main"),
        () -> VERSION,
        VERSION::equals,
        VERSION::equals
    );

    /**
     * The ids come from call order, so SyncStatsPacket gets 0 and SpendPointPacket gets 1.
     * register must run once and in the same order on both sides.
     */
    private static int id = 0;

    public static void register() {
        // The sync handler is client code, so only the client takes that message.
        CHANNEL.registerMessage(id++, SyncStatsPacket.class,  SyncStatsPacket::encode,  SyncStatsPacket::decode,  SyncStatsPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        // No direction is given here. The handler still drops any message that has no sending
        // server player.
        CHANNEL.registerMessage(id++, SpendPointPacket.class, SpendPointPacket::encode, SpendPointPacket::decode, SpendPointPacket::handle);
    }
}
