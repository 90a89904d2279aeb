// Stand-in for Minecraft's Util, not the game's code: the platform, whose file manager is the
// console: opening a folder prints it.
package net.minecraft;

import java.io.File;

import standin.Game;

public final class Util {
    private static final OS PLATFORM = new OS();

    private Util() {
    }

    public static OS m_137581_() {
        return PLATFORM;
    }

    public static final class OS {
        public void m_137644_(File file) {
            Game.print("open", file.getAbsolutePath());
        }
    }
}
