// Stand-in for Minecraft's Button, not the game's code: a labelled button that runs its action
// when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;
    private final int[] bounds;
    private Component message;

    private Button(Component message, OnPress onPress, int[] bounds) {
        this.message = message;
        this.onPress = onPress;
        this.bounds = bounds;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    /**
     * getBounds exists only in this stub; the game's button gives its position and size through
     * separate getters.
     */
    public int[] getBounds() {
        return bounds.clone();
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private final int[] bounds = new int[4];

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            bounds[0] = x;
            bounds[1] = y;
            bounds[2] = width;
            bounds[3] = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(message, onPress, bounds.clone());
        }
    }
}
