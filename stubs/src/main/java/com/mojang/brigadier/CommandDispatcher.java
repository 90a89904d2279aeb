// Stand-in for Brigadier's CommandDispatcher, not Mojang's code: a line is split at spaces and
// walked down the registered trees, literals before arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        // Words are split at spaces, so no argument can span a space, unlike Brigadier, whose
        // quoted and greedy string arguments can.
        for (String word : line.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException failure = null;
            List<ArgumentBuilder<S, ?>> ordered = new ArrayList<>(candidates);
            ordered.sort(Comparator.comparing(c -> !(c instanceof LiteralArgumentBuilder)));
            // The first candidate to take the word wins, with no backtracking; Brigadier parses
            // every relevant child and keeps the best parse.
            for (ArgumentBuilder<S, ?> candidate : ordered) {
                try {
                    Object value = candidate.accept(word);
                    if (value != null) {
                        next = candidate;
                        arguments.put(candidate.getName(), value);
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
            if (next == null) {
                throw failure != null ? failure
                        : new CommandSyntaxException((node == null ? "Unknown command: " : "Incorrect argument for command: ") + word);
            }
            node = next;
            candidates = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
