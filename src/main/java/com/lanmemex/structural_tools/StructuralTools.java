/*
 * Mod entry point. The constructor puts the item registry on the mod event bus and registers the
 * common config spec. The common-setup listener then queues setup of the network channel and the
 * Blockbench plugin release.
 */
package com.lanmemex.structural_tools;

import com.mojang.logging.LogUtils;
import com.lanmemex.structural_tools.network.ModNetwork;
import com.lanmemex.structural_tools.registry.ModItems;
import com.lanmemex.structural_tools.tools.BlockbenchPluginRelease;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(StructuralTools.MOD_ID)
public final class StructuralTools {
  public static final String MOD_ID = "structural_tools";

  private static final Logger LOGGER = LogUtils.getLogger();

  public StructuralTools(FMLJavaModLoadingContext context) {
    IEventBus modEventBus = context.getModEventBus();

    modEventBus.addListener(this::onCommonSetup);

    ModItems.ITEMS.register(modEventBus);

    // COMMON type, so the spec built in Config is loaded on both the client and the server.
    context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
  }

  private void onCommonSetup(FMLCommonSetupEvent event) {
    // enqueueWork defers both calls until after the parallel setup phase rather than running them
    // inside this listener.
    event.enqueueWork(ModNetwork::init);
    event.enqueueWork(BlockbenchPluginRelease::releaseIfMissing);

    LOGGER.info("StructuralTools common setup");
  }
}
