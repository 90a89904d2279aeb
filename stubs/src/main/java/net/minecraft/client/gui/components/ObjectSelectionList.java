// Stand-in for Minecraft's ObjectSelectionList, not the game's code: rows of entries, one of
// them selected.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> {
    protected final Minecraft minecraft;
    protected int f_93388_;
    protected final int itemHeight;
    protected int x0;
    private final List<E> entries = new ArrayList<>();
    private E selected;

    /**
     * The height, y0 and y1 arguments are ignored here, while the game's list keeps them as its
     * visible band.
     */
    protected ObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.minecraft = minecraft;
        this.f_93388_ = width;
        this.itemHeight = itemHeight;
    }

    public void m_93507_(int left) {
        this.x0 = left;
    }

    protected void m_93516_() {
        entries.clear();
        selected = null;
    }

    protected int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public E m_93511_() {
        return selected;
    }

    public void m_6987_(E entry) {
        selected = entry;
    }

    public int m_5759_() {
        return 220;
    }

    public List<E> children() {
        return entries;
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovering, float partialTick);

        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return false;
        }

        public abstract Component m_142172_();
    }
}
