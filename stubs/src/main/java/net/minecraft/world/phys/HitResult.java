// Stand-in for Minecraft's HitResult, not the game's code: what the player looks at.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK, ENTITY }

    public abstract Type m_6662_();
}
