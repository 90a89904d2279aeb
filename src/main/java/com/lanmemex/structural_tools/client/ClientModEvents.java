/*
 * Registers the open-projection key mapping on the mod bus. ClientForgeEvents polls this same
 * static OPEN_PROJECTION instance each tick, so the object registered here is the one it reads.
 */
package com.lanmemex.structural_tools.client;

import com.lanmemex.structural_tools.StructuralTools;

import javax.annotation.Nonnull;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = StructuralTools.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
  private ClientModEvents() {}

  @Nonnull
  public static final KeyMapping OPEN_PROJECTION = new KeyMapping(
      "key.structural_tools.open_projection",
      GLFW.GLFW_KEY_P,
      "key.categories.structural_tools");

  @SubscribeEvent
  public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
    event.register(OPEN_PROJECTION);
  }
}
