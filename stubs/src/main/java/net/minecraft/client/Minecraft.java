// Stand-in for Minecraft's client, not the game's code: the player, the open screen, the
// target and the buffers the host's frames are drawn with.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    public static final int SCREEN_WIDTH = 480;
    public static final int SCREEN_HEIGHT = 270;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public HitResult f_91077_;
    public final Font f_91062_ = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * Null just closes; the game may open its title screen.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }
}
