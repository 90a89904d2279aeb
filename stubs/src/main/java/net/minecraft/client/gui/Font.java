// Stand-in for Minecraft's Font, not the game's code: six pixels a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
