/*
 * Sets up the mod's item registrations through a Forge deferred register keyed by the mod id, with
 * the wand built by a supplier rather than at class load.
 */
package com.lanmemex.structural_tools.registry;

import com.lanmemex.structural_tools.StructuralTools;
import com.lanmemex.structural_tools.item.StructureWandItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, StructuralTools.MOD_ID);

    /**
     * Forge calls the supplier during item registration, so each registration run gets a fresh
     * StructureWandItem.
     */
    public static final RegistryObject<Item> STRUCTURE_WAND = ITEMS.register("structure_wand",
            () -> new StructureWandItem(new Item.Properties().m_41487_(1)));

    private ModItems() {
    }
}
