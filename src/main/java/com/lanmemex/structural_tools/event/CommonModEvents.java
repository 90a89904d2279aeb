/*
 * Adds the structure wand item to the creative mode tab keyed by CreativeModeTabs.f_256869_ when
 * the mod event bus builds tab contents. Every other tab is left unchanged.
 */
package com.lanmemex.structural_tools.event;

import com.lanmemex.structural_tools.StructuralTools;
import com.lanmemex.structural_tools.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = StructuralTools.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CommonModEvents {
    private CommonModEvents() {
    }

    @SubscribeEvent
    public static void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(ModItems.STRUCTURE_WAND);
        }
    }
}
