// Stand-in for Minecraft's ServerPlayer, not the game's code: the player as the server sees it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }
}
