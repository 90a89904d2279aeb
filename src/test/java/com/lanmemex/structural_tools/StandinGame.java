package com.lanmemex.structural_tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.Game;

/**
 * Boots the stand-in game once per test JVM (surefire forks one for each test class) in a temporary
 * game dir, and drives it with console lines.
 */
public final class StandinGame {
    /**
     * One buffer for the whole JVM; run resets it so each call returns only its own output.
     */
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static Path dir;

    private StandinGame() {
    }

    /** Starts the game, first writing the common config file when one is given. */
    public static synchronized Path boot(String commonConfig) {
        // Only the first call boots; the config given to any later call is ignored.
        if (dir == null) {
            try {
                dir = Files.createTempDirectory("structural_tools");
                // Without a config the game writes its defaults, which StartTest reads back.
                if (commonConfig != null) {
                    Files.createDirectories(dir.resolve("config"));
                    Files.writeString(dir.resolve("config/structural_tools-common.toml"), commonConfig);
                }
                // Autoflush makes each printed line reach the buffer before run reads it.
                Game.out = new PrintStream(OUTPUT, true, StandardCharsets.UTF_8);
                Game.start(dir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return dir;
    }

    /** Runs the lines and returns what the game printed. */
    public static synchronized String run(String... lines) {
        // Lets a test run lines without booting first, with the default config.
        boot(null);
        OUTPUT.reset();
        for (String line : lines) {
            Game.handle(line);
        }
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }

    /** Selects the box between the two corners with the wand, as a player does. */
    public static String select(String pos1, String pos2) {
        // Sneak must be on for the first use and off for the second.
        return run("hold structural_tools:structure_wand", "sneak on", "use " + pos1, "sneak off", "use " + pos2);
    }

    public static Path file(String relative) {
        return boot(null).resolve(relative);
    }
}
