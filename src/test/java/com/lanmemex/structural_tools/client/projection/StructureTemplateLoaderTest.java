/*
 * Tests reading an exported structure file into a StructureTemplate, and the IOException messages
 * given for malformed files.
 */
package com.lanmemex.structural_tools.client.projection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StructureTemplateLoaderTest {
    @TempDir
    Path dir;

    /**
     * Writes the JSON to a fresh temporary file on each call and loads it from there.
     */
    private StructureTemplate load(String json) throws IOException {
        Path file = dir.resolve("structure.json");
        Files.writeString(file, json);
        return StructureTemplateLoader.load(file);
    }

    @Test
    void loadsSizeBlocksAndStatesSkippingNonObjectsAndDefaultingToAir() throws IOException {
        // The bare 7 in blocks is skipped. The last entry has no id, so it becomes minecraft:air
        // with a null state.
        StructureTemplate template = load("{\"size\":[2,1,3],\"blocks\":[7,{\"pos\":[1,0,2],\"id\":\"minecraft:furnace\","
                + "\"state\":{\"facing\":\"east\"}},{\"pos\":[0,0,0]}]}");

        assertEquals(new StructureTemplate(2, 1, 3, java.util.List.of(
                new StructureTemplate.BlockEntry(1, 0, 2, "minecraft:furnace", Map.of("facing", "east")),
                new StructureTemplate.BlockEntry(0, 0, 0, "minecraft:air", null))), template);
    }

    @Test
    void malformedStructuresAreRefused() {
        // Each malformed case has its own message: a root that is not an object, a missing blocks
        // array, a size of two numbers, and a block with no pos.
        assertEquals("Invalid JSON root", assertThrows(IOException.class, () -> load("[1,2]")).getMessage());
        assertEquals("Missing blocks[]", assertThrows(IOException.class, () -> load("{\"size\":[1,1,1]}")).getMessage());
        assertEquals("Expected 3 elements", assertThrows(IOException.class, () -> load("{\"size\":[1,1],\"blocks\":[]}")).getMessage());
        assertEquals("Expected array", assertThrows(IOException.class, () -> load("{\"size\":[1,1,1],\"blocks\":[{\"id\":\"x\"}]}")).getMessage());
    }
}
