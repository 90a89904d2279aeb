// Stand-in for Minecraft's Component, not the game's code: a plain or translated text.
package net.minecraft.network.chat;

import standin.Game;

public final class Component {
    private final String text;
    private final String key;
    private final Object[] args;

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component m_237113_(String text) {
        return new Component(text, null, null);
    }

    public static Component m_237115_(String key) {
        return new Component(null, key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(null, key, args);
    }

    public String getString() {
        if (key == null) {
            return text;
        }
        String pattern = Game.translate(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        // Uses String.format, so a pattern such as %d works here, while the game accepts only %s,
        // %n$s and %%.
        return pattern.equals(key) ? key : String.format(pattern, shown);
    }

    @Override
    public String toString() {
        return getString();
    }
}
