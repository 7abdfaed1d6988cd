// Stand-in for the game's CommandSourceStack: who typed a command (the console, or a player) and at what permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    public final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /**
     * The broadcast flag is ignored here; in the game, true can also send the message to other
     * operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { tell(message.get()); }

    public void m_81352_(Component message) { tell(message); }

    private void tell(Component message) {
        if (player != null) player.m_213846_(message);
        else server.out.println(message.getString());
    }
}
