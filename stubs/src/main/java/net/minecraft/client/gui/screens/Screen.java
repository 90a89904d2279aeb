// Stand-in for Minecraft's Screen, not the game's code: a titled screen of widgets, built by
// init when it opens.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import standin.Game;

public abstract class Screen {
    private final Component title;
    private final List<Object> widgets = new ArrayList<>();
    protected Minecraft f_96541_;
    protected int f_96543_;
    protected int f_96544_;

    protected Screen(Component title) {
        this.title = title;
    }

    /**
     * Reads a flag the host sets, where the game polls the keyboard.
     */
    public static boolean m_96637_() {
        return Game.controlDown;
    }

    public static boolean m_96639_() {
        return Game.altDown;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public boolean m_7043_() {
        return true;
    }

    public Component getTitle() {
        return title;
    }

    public List<Object> children() {
        return widgets;
    }
}
