// Stand-in for Minecraft's GuiGraphics, not the game's code: text drawn on it is kept, in
// order, for the host to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        String shown = text.getString();
        drawn.add(shown);
        return x + font.width(shown);
    }
}
