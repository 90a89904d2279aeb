// Stand-in for Forge's ModConfig, not Forge's code: the kinds of config file.
package net.minecraftforge.fml.config;

import java.util.Locale;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
