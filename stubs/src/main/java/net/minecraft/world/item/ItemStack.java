// Stand-in for Minecraft's ItemStack, not the game's code: what a hand holds, or nothing.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean m_150930_(Item other) {
        return item != null && item == other;
    }

    public Item getItem() {
        return item;
    }
}
