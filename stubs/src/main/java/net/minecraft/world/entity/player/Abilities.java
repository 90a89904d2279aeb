// Stand-in for Minecraft's Abilities, not the game's code: a player's game mode flags.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
