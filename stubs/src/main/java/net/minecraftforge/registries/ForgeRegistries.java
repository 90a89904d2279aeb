// Stand-in for Forge's ForgeRegistries, not Forge's code: the item and block registries.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();

    private ForgeRegistries() {
    }
}
