// Stand-in for Minecraft's BlockHitResult, not the game's code: a targeted block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) {
        this.pos = pos;
    }

    @Override
    public Type m_6662_() {
        return Type.BLOCK;
    }

    public BlockPos m_82425_() {
        return pos;
    }
}
