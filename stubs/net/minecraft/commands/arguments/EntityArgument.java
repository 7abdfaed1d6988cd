// Stand-in for the game's EntityArgument: an online player, by name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String player = context.getArgument(name, String.class);
        ServerPlayer found = context.getSource().server.getPlayer(player);
        if (found == null) throw new CommandSyntaxException("No player named " + player + " is online");
        return found;
    }

    @Override
    public String parse(String word) { return word; }
}
