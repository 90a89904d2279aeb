// Stand-in for Minecraft's KeyMapping, not the game's code: a named key binding that counts its
// presses until they are consumed.
package net.minecraft.client;

public class KeyMapping {
    public final String name;
    public final int key;
    public final String category;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public void click() {
        clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
