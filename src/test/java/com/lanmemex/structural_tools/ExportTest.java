/*
 * Checks both export commands against a small world built once: three blocks with block states, a
 * cap of 8 blocks and air left out. Each test selects a box with the wand, runs an export as the
 * player and reads the JSON written under config/structural_tools. The game boots once per JVM, so
 * the config and blocks from the @BeforeAll step are shared by every test here. Each test sets its
 * own selection first, because one test leaves the selection incomplete.
 */
package com.lanmemex.structural_tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmemex.structural_tools.selection.SelectionManager;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

class ExportTest {
    @BeforeAll
    static void bootWithASmallLimit() {
        // Booting here, before any run, makes this config count; any later boot call keeps the
        // game already started.
        StandinGame.boot("[export]\nmaxExportBlocks = 8\nincludeAir = false\n");
        StandinGame.run("setblock 0 64 0 minecraft:furnace facing=east", "setblock 1 64 0 minecraft:oak_log axis=x",
                "setblock 1 65 1 minecraft:furnace facing=east");
    }

    private static JsonObject read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(StandinGame.file("config/structural_tools/" + name))).getAsJsonObject();
    }

    @Test
    void exportWritesThePaletteLayoutWithStates() throws IOException {
        // The corners are given high first, yet the box still spans 0..1 on each axis. That is 2 x
        // 2 x 2 = 8 blocks, exactly the cap, and it is accepted.
        StandinGame.select("1 65 1", "0 64 0");

        String out = StandinGame.run("/structural_tools export tower");

        assertTrue(out.startsWith("[chat] Exported to: ") && out.endsWith("[command] Exported selection: tower\n"), out);
        JsonObject json = read("tower.json");
        assertEquals("Dev", json.get("author").getAsString());
        // The two furnaces share palette entry 0 because their id and state match. Five of the
        // eight positions are air and are left out, so three block records remain, the last being
        // the upper furnace at relative 1,1,1.
        assertEquals("[2,2,2]", json.get("size").toString());
        assertEquals("[{\"id\":\"minecraft:furnace\",\"state\":{\"facing\":\"east\"}},"
                + "{\"id\":\"minecraft:oak_log\",\"state\":{\"axis\":\"x\"}}]", json.get("palette").toString());
        JsonArray blocks = json.getAsJsonArray("blocks");
        assertEquals(3, blocks.size());
        assertEquals("{\"pos\":[1,1,1],\"p\":0,\"id\":\"minecraft:furnace\",\"state\":{\"facing\":\"east\"}}",
                blocks.get(2).toString());
    }

    @Test
    void exportMmceWritesThePartsWithoutAir() throws IOException {
        StandinGame.select("0 64 0", "1 65 1");

        assertTrue(StandinGame.run("/structural_tools export_mmce tower").endsWith("[command] Exported selection (MMCE): tower\n"));

        JsonObject json = read("tower_mmce.json");
        assertEquals("tower", json.get("registryname").getAsString());
        // Positions are relative to the box minimum, and every element carries the @0 suffix, even
        // the blocks that have states in the other export.
        assertEquals("[{\"x\":0,\"y\":0,\"z\":0,\"elements\":[\"minecraft:furnace@0\"]},"
                + "{\"x\":1,\"y\":0,\"z\":0,\"elements\":[\"minecraft:oak_log@0\"]},"
                + "{\"x\":1,\"y\":1,\"z\":1,\"elements\":[\"minecraft:furnace@0\"]}]", json.get("parts").toString());
    }

    @Test
    void exportRefusesAnIncompleteSelectionTheConsoleAndASelectionOverTheConfiguredLimit() {
        // A 3 x 2 x 2 box is 12 blocks, over the cap of 8.
        StandinGame.select("0 64 0", "2 65 1");
        // The console gets the player-only error, not the size message.
        assertEquals("[error] This command can only be used by a player.\n",
                StandinGame.run("console structural_tools export tower"));

        assertEquals("[chat] Selection too large: 12 blocks (max 8).\n",
                StandinGame.run("/structural_tools export big"));
        assertEquals("[chat] Selection too large: 12 blocks (max 8).\n", StandinGame.run("/structural_tools export_mmce big"));
        // A refused export writes no file.
        assertFalse(Files.exists(StandinGame.file("config/structural_tools/big.json")));

        // Clearing the second corner on the server leaves the selection incomplete, and
        // export_mmce reports that instead of the size.
        SelectionManager.setPos2(Game.serverPlayer().m_20148_(), null);
        assertTrue(StandinGame.run("/structural_tools export_mmce tower").startsWith("[error] Selection is incomplete."));
    }

    @Test
    void exportNamesAreSanitisedAndCut() {
        StandinGame.select("0 64 0", "0 64 0");

        // The '+' passes as a command word but becomes '_' in the file name, and a 70-character
        // name is cut to its first 64 characters.
        StandinGame.run("/structural_tools export my+tower", "/structural_tools export " + "a".repeat(70));

        assertTrue(Files.exists(StandinGame.file("config/structural_tools/my_tower.json")));
        assertTrue(Files.exists(StandinGame.file("config/structural_tools/" + "a".repeat(64) + ".json")));
    }
}
