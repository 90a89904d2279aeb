/*
 * Holds two corner positions of a block box and derives its bounds and block count from them. The
 * corners may come in any order, because min and max rebuild the smaller and larger value on each
 * of the three axes at every call.
 */
package com.lanmemex.structural_tools.selection;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public final class Selection {
    private final BlockPos pos1;
    private final BlockPos pos2;

    public Selection(BlockPos pos1, BlockPos pos2) {
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    /**
     * Returns empty when either corner is unset, so callers with a half-made selection get no
     * Selection at all.
     */
    public static Optional<Selection> ofNullable(BlockPos pos1, BlockPos pos2) {
        if (pos1 == null || pos2 == null) {
            return Optional.empty();
        }
        return Optional.of(new Selection(pos1, pos2));
    }

    public BlockPos pos1() {
        return pos1;
    }

    public BlockPos pos2() {
        return pos2;
    }

    public BlockPos min() {
        return new BlockPos(
                Math.min(pos1.m_123341_(), pos2.m_123341_()),
                Math.min(pos1.m_123342_(), pos2.m_123342_()),
                Math.min(pos1.m_123343_(), pos2.m_123343_())
        );
    }

    public BlockPos max() {
        return new BlockPos(
                Math.max(pos1.m_123341_(), pos2.m_123341_()),
                Math.max(pos1.m_123342_(), pos2.m_123342_()),
                Math.max(pos1.m_123343_(), pos2.m_123343_())
        );
    }

    /**
     * Counts blocks inclusively on each axis: corners (0,0,0) and (2,0,1) give spans 3, 1 and 2,
     * so 3*1*2 = 6. The spans are computed in long before the clamp below.
     */
    public int volume() {
        BlockPos min = min();
        BlockPos max = max();
        long x = (long) max.m_123341_() - min.m_123341_() + 1L;
        long y = (long) max.m_123342_() - min.m_123342_() + 1L;
        long z = (long) max.m_123343_() - min.m_123343_() + 1L;
        long volume = x * y * z;
        // Clamp oversized selections to the int range
        if (volume > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) volume;
    }
}
