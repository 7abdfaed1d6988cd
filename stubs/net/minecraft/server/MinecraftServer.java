// Stand-in for the game's integrated server: its players, their saved data, and the commands typed at it.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    /** The console: feedback, errors and what players are told. */
    public final PrintStream out;
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Map<String, Map<ResourceLocation, Object>> saved = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    /** The first to join is the player of this host's client. */
    private String clientName;

    public MinecraftServer(PrintStream out) {
        this.out = out;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public ServerPlayer getPlayer(String name) { return players.get(name); }

    public ServerPlayer online(String name) {
        ServerPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("No player named " + name + " is online");
        return player;
    }

    /** A returning name gets its saved data back. */
    public ServerPlayer join(String name) {
        // A duplicate name throws here; the game instead disconnects the session that is already
        // online.
        if (players.containsKey(name)) throw new IllegalArgumentException(name + " is already online");
        ServerPlayer player = spawn(name);
        // Saved data lives only in this object's map, not in the world's player files as it does
        // in the game.
        player.loadCaps(saved.getOrDefault(name, Map.of()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * No logged-out event is posted here, unlike Forge, which posts PlayerLoggedOutEvent.
     */
    public void leave(String name) {
        saved.put(name, online(name).saveCaps());
        players.remove(name);
        if (name.equals(clientName)) {
            Minecraft.m_91087_().m_91152_(null);
            Minecraft.m_91087_().f_91074_ = null;
        }
    }

    /** The dead player's capabilities are invalidated and a new player takes its place. */
    public ServerPlayer respawn(String name) {
        ServerPlayer old = online(name);
        old.invalidateCaps();
        ServerPlayer player = spawn(name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /** Every online player's data is saved. */
    public void stop() { List.copyOf(players.keySet()).forEach(this::leave); }

    public void runCommand(CommandSourceStack source, String command) {
        try {
            commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    private ServerPlayer spawn(String name) {
        if (clientName == null) clientName = name;
        if (name.equals(clientName)) Minecraft.m_91087_().f_91074_ = new LocalPlayer(name);
        ServerPlayer player = new ServerPlayer(this, name);
        players.put(name, player);
        return player;
    }
}
