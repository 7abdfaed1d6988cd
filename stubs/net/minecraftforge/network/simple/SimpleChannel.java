// Stand-in for Forge's SimpleChannel: each message is encoded, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                              Optional<NetworkDirection> direction) {}

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        registerMessage(index, type, encoder, decoder, handler, Optional.empty());
    }

    /** A message with a direction is dropped where it arrives the other way. */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        // The index is ignored and messages are found by class; Forge tags each message with its
        // index on the wire.
        messages.put(type, new Message<>(encoder, decoder, handler, direction));
    }

    /** From the client's player to its server side. */
    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        deliver(message, mc.server.getPlayer(mc.f_91074_.name), NetworkDirection.PLAY_TO_SERVER);
    }

    /** Reaches the client only for the player this client plays. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.name.equals(target.player().name)) deliver(message, null, NetworkDirection.PLAY_TO_CLIENT);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender, NetworkDirection direction) {
        Message<M> kind = (Message<M>) messages.get(message.getClass());
        if (kind.direction().isPresent() && kind.direction().get() != direction) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        kind.encoder().accept(message, buf);
        buf.flip();
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the caller's thread; Forge calls it on a network thread,
        // which is why handlers use enqueueWork.
        kind.handler().accept(kind.decoder().apply(buf), () -> context);
    }
}
