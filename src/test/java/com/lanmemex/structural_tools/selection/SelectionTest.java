/*
 * Tests the selection box built from two corners: min and max on each axis, the inclusive volume,
 * and no selection when a corner is missing.
 */
package com.lanmemex.structural_tools.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class SelectionTest {
    @Test
    void minAndMaxComeFromAnyCornerOrder() {
        // Corners 5,0,2 and 1,3,9 give min 1,0,2 and max 5,3,9, for a volume of 5 x 4 x 8 = 160.
        Selection selection = new Selection(new BlockPos(5, 0, 2), new BlockPos(1, 3, 9));

        assertEquals(new BlockPos(1, 0, 2), selection.min());
        assertEquals(new BlockPos(5, 3, 9), selection.max());
        assertEquals(5 * 4 * 8, selection.volume());
    }

    @Test
    void volumeCountsOneBlockForEqualCornersAndClampsToTheIntRange() {
        BlockPos pos = new BlockPos(-3, 7, 4);
        assertEquals(1, new Selection(pos, pos).volume());
        // A box of 60,000,001 x 384 x 60,000,001 blocks exceeds the int range, so the volume is
        // clamped to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE,
                new Selection(new BlockPos(-30_000_000, -64, -30_000_000), new BlockPos(30_000_000, 319, 30_000_000)).volume());
    }

    @Test
    void aMissingCornerGivesNoSelection() {
        assertTrue(Selection.ofNullable(new BlockPos(0, 0, 0), null).isEmpty());
        assertTrue(Selection.ofNullable(null, new BlockPos(0, 0, 0)).isEmpty());
    }
}
