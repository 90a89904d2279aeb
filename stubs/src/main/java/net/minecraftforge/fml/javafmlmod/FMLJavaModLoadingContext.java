// Stand-in for Forge's FMLJavaModLoadingContext, not Forge's code: a mod's event bus and the
// loading of its config files.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class FMLJavaModLoadingContext {
    private final String modId;
    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(String modId, IEventBus modEventBus) {
        this.modId = modId;
        this.modEventBus = modEventBus;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Loads at once, and every type goes into the config folder; Forge loads later and keeps
        // server configs per world.
        spec.load(FMLPaths.CONFIGDIR.get().resolve(modId + "-" + type.extension() + ".toml"));
    }
}
