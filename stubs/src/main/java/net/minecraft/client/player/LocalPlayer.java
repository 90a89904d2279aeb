// Stand-in for Minecraft's LocalPlayer, not the game's code: the player as the client sees it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import standin.Game;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }

    public void m_213846_(Component message) {
        Game.print("chat", message.getString());
    }
}
