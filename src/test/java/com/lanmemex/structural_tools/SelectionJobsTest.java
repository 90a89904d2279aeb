/*
 * Checks the wand selection as the client sees it: setting corners, drawing the box each frame,
 * and moving its faces with alt-scroll.
 */
package com.lanmemex.structural_tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanmemex.structural_tools.selection.Selection;
import com.lanmemex.structural_tools.selection.SelectionClientState;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class SelectionJobsTest {
    @Test
    void wandSetsPos1WithShiftAndPos2WithoutAndSyncsBothToTheClient() {
        String out = StandinGame.select("0 64 0", "2 65 1");

        // A sneaking use sets Pos1 and a plain use sets Pos2, and each is reported in the action
        // bar.
        assertEquals("[action bar] Pos1: 0, 64, 0\n[action bar] Pos2: 2, 65, 1\n", out);
        Selection selection = SelectionClientState.get().orElseThrow();
        assertEquals(new BlockPos(0, 64, 0), selection.min());
        assertEquals(new BlockPos(2, 65, 1), selection.max());
    }

    @Test
    void selectionIsDrawnOnceAFrameAndTheOutlineIsHiddenOnlyWithTheWand() {
        StandinGame.select("0 64 0", "2 65 1");

        // The box runs from min to max + 1, here 0,64,0 to 3,66,2, so it encloses the last block.
        // The block outline appears only when something other than the wand is held.
        assertEquals("[lines] from 0 64 0 to 3 66 2 colour 1 0 0 1\n", StandinGame.run("render"));
        assertEquals("[lines] from 0 64 0 to 3 66 2 colour 1 0 0 1\n[outline] 2 65 1\n",
                StandinGame.run("hold minecraft:stick", "render"));
    }

    @Test
    void altScrollMovesTheFaceLookedAtAndAShrinkStopsAtAOneBlockSlab() {
        StandinGame.select("0 64 0", "2 65 1");

        // Alt-scroll while looking mostly along +x pushes the max x face out by one. The plain
        // scroll leaves the selection alone, so max x is 3, not 4.
        StandinGame.run("look 1 0.2 0.3", "scroll 1 alt", "scroll 1");
        assertEquals(new BlockPos(3, 65, 1), SelectionClientState.get().orElseThrow().max());

        // Four shrinks of the min x face move it 0 to 1 to 2 to 3. The last shrink stops at max x
        // 3, leaving a slab one block thick.
        StandinGame.run("look -1 0 0", "scroll -1 alt", "scroll -1 alt", "scroll -1 alt", "scroll -1 alt");
        Selection selection = SelectionClientState.get().orElseThrow();
        assertEquals(new BlockPos(3, 64, 0), selection.min());
        assertEquals(new BlockPos(3, 65, 1), selection.max());
    }
}
