/*
 * Drives the projection feature end to end. A 4 x 1 x 3 plate is exported once; then each test
 * aims at a block, opens the projection screen with the wand and key P, picks a file and starts
 * it. The tests then read the client projection state, the rendered lines and the server world to
 * check rotation, load errors, ctrl-scroll moves and auto-fill. All tests share one booted game,
 * so the plate's blocks and both exports stay for every test.
 */
package com.lanmemex.structural_tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanmemex.structural_tools.client.projection.ProjectionClientState;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

class ProjectionTest {
    /** A 4 x 1 x 3 plate of stone with an east-facing furnace in its corner, exported as plate.json. */
    @BeforeAll
    static void exportAPlate() {
        List<String> lines = new ArrayList<>();
        for (int x = 0; x < 4; x++) {
            for (int z = 0; z < 3; z++) {
                // Only x + z == 0, the corner 0,64,0, gets the furnace; the other eleven cells are
                // stone.
                lines.add("setblock " + x + " 64 " + z + (x + z == 0 ? " minecraft:furnace facing=east" : " minecraft:stone"));
            }
        }
        StandinGame.run(lines.toArray(String[]::new));
        StandinGame.select("0 64 0", "3 64 2");
        StandinGame.run("/structural_tools export plate", "/structural_tools export_mmce plate");
    }

    /** Targets a block, opens the screen with P and starts plate.json turned a number of quarter turns. */
    private static String start(String target, int turns) {
        // The target is used while holding a stick, because with the wand held a use sets a
        // selection corner, as StandinGame.select relies on. The tick comes before picking row 1
        // of the screen.
        List<String> lines = new ArrayList<>(List.of("tp " + target, "hold minecraft:stick", "use " + target,
                "hold structural_tools:structure_wand", "key P", "tick", "select 1"));
        for (int i = 0; i < turns; i++) {
            // Each click on button 1 adds one quarter turn, as the "Rotate: 90°" label after one
            // click shows.
            lines.add("click 1");
        }
        lines.add("click Start Projection");
        return StandinGame.run(lines.toArray(String[]::new));
    }

    /**
     * Counts the positions in the 4 x 4 square at y 64 starting at x0, z0 for which m_60795_ is
     * false. The square is wide enough for the 4 x 3 plate in either rotation.
     */
    private static int placed(int x0, int z0) {
        int count = 0;
        for (int x = x0; x < x0 + 4; x++) {
            for (int z = z0; z < z0 + 4; z++) {
                count += Game.serverPlayer().m_9236_().m_8055_(new BlockPos(x, 64, z)).m_60795_() ? 0 : 1;
            }
        }
        return count;
    }

    @Test
    void screenListsTheExportsAndStartsARotatedProjectionOrReportsABadFile() {
        start("20 63 20", 1);
        String out = StandinGame.run("screen");

        assertTrue(out.startsWith("[screen] Structure Projection\n[screen] button 1: Rotate: 90°\n"
                + "[screen] button 2: Start Projection\n[screen] button 3: Stop Projection\n"
                + "[screen] button 4: Auto-fill: Off\n[screen] button 5: Open Folder\n[screen] button 6: Close\n"
                + "[screen] * row 1: plate.json\n[screen]   row 2: plate_mmce.json\n"), out);
        ProjectionClientState.ProjectionInstance instance = ProjectionClientState.get().orElseThrow();
        assertEquals(new BlockPos(20, 64, 20), instance.origin());
        // One quarter turn swaps the footprint, so 4 x 1 x 3 becomes sizeX 3 and sizeZ 4. The
        // origin is one above the targeted block at y 63.
        assertEquals(List.of(1, 3, 1, 4), List.of(instance.rotationSteps(), instance.sizeX(), instance.sizeY(), instance.sizeZ()));

        // The plate_mmce.json file has parts but no blocks[], so the loader's message reaches
        // chat.
        assertEquals("[chat] Could not load the projection: Missing blocks[]\n",
                StandinGame.run("select 2", "click Start Projection"));
        assertTrue(StandinGame.run("click Open Folder").matches("\\[open] .*config.structural_tools\n"));
        // Stopping and closing clears both the client projection and the open screen.
        StandinGame.run("click Stop Projection", "click Close");
        assertTrue(ProjectionClientState.get().isEmpty());
        assertEquals("[screen] none\n", StandinGame.run("screen"));
    }

    @Test
    void startOnAFileThatIsNotJsonReportsALoadFailure() throws IOException {
        // A JSON document cut off inside blocks[]. It becomes row 3, after the two exports, and
        // the Stop click first clears any projection left from earlier so the final check sees
        // only this failed start.
        Files.writeString(StandinGame.file("config/structural_tools/plate_torn.json"), "{\"size\":[1,1,1],\"blocks\":[");

        String out = StandinGame.run("hold structural_tools:structure_wand", "key P", "tick", "click Stop Projection",
                "select 3", "click Start Projection", "click Close");

        assertTrue(out.startsWith("[chat] Could not load the projection: "), out);
        assertTrue(ProjectionClientState.get().isEmpty());
    }

    @Test
    void projectionIsDrawnAtTheTargetAndCtrlScrollMovesIt() {
        start("20 63 20", 0);
        StandinGame.run("click Close");

        String out = StandinGame.run("render");
        // Unrotated, the plate is drawn as one merged run per z row, each 4 blocks long along x,
        // plus one box around the whole plate in the second colour.
        for (int z = 20; z < 23; z++) {
            assertTrue(out.contains("[lines] from 20 64 " + z + " to 24 65 " + (z + 1) + " colour 0 1 1 0.8\n"), out);
        }
        assertTrue(out.contains("[lines] from 20 64 20 to 24 65 23 colour 0.2 0.6 1 0.35\n"), out);

        // Looking mostly along +z, one ctrl-scroll moves the projection one block along z, so its
        // bounds go from z 20..23 to 21..24.
        StandinGame.run("look 0.1 0 1", "scroll 1 ctrl");
        assertTrue(StandinGame.run("render").contains("[lines] from 20 64 21 to 24 65 24 colour 0.2 0.6 1 0.35\n"));
    }

    @Test
    void autoFillPlacesTenRotatedBlocksATickInCreativeOnlyAndNotBeyondTheWorldBorder() {
        start("40 63 40", 1);
        StandinGame.run("click Auto-fill", "click Close", "tick");
        // In survival, auto-fill places nothing.
        assertEquals(0, placed(40, 40));

        StandinGame.run("gamemode creative", "hold minecraft:stick", "tick");
        // In creative, nothing is placed unless the wand is held.
        assertEquals(0, placed(40, 40));

        StandinGame.run("hold structural_tools:structure_wand", "tick");
        // With the wand held, 10 blocks are placed on the first tick and the remaining 2 of 12 on
        // the next.
        assertEquals(10, placed(40, 40));
        StandinGame.run("tick");
        assertEquals(12, placed(40, 40));
        // One quarter turn takes the corner 0,0 to x 2 (plate depth 3 minus 1) and z 0, giving
        // 42,64,40, and turns the furnace from east to south.
        assertEquals("[block] minecraft:furnace[facing=south]\n", StandinGame.run("block 42 64 40"));

        start("29999990 63 40", 0);
        // The player is still in creative holding the wand, yet nothing lands at this origin near
        // the border. Survival is restored because the other tests share this game.
        StandinGame.run("click Close", "tick", "gamemode survival");
        assertEquals(0, placed(29999990, 40));
    }
}
