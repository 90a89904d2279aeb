// Stand-in for Brigadier's CommandSyntaxException, not Mojang's code: an unknown, incomplete
// or unparsable command line.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
