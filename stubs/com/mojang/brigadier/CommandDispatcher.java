// Stand-in for Brigadier's CommandDispatcher: walks the registered nodes word by word and runs the last.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> nodes = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = null;
            // Takes the first child that accepts the word and never backtracks, and a failing
            // argument parse ends the command at once; Brigadier instead keeps trying the other
            // children.
            for (ArgumentBuilder<S, ?> child : nodes) {
                // A node whose requirement fails is not there for this source.
                if (!child.getRequirement().test(source)) continue;
                Object value = child.parse(word);
                if (value == null) continue;
                if (child instanceof RequiredArgumentBuilder) arguments.put(child.getName(), value);
                next = child;
                break;
            }
            if (next == null)
                throw new CommandSyntaxException((node == null ? "Unknown command: " : "Unexpected argument: ") + word);
            node = next;
            nodes = next.getChildren();
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input.trim());
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
