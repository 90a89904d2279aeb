// Stand-in for Forge's FMLPaths, not Forge's code: folders under the game dir the host sets.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

import standin.Game;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Game.gameDir().resolve("config");
    }
}
