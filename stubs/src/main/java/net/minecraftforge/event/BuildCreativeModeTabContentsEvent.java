// Stand-in for Forge's BuildCreativeModeTabContentsEvent, not Forge's code: fills one tab.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceLocation tabKey;
    private final List<Item> items = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceLocation tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceLocation getTabKey() {
        return tabKey;
    }

    /**
     * Stores the Item itself; Forge's accept takes any ItemLike supplier and adds an ItemStack
     * entry.
     */
    public void accept(Supplier<? extends Item> item) {
        items.add(item.get());
    }

    public List<Item> getItems() {
        return items;
    }
}
