/*
 * Checks what starting the game leaves behind: the wand in the Tools & Utilities tab, the P key
 * mapping, a common config file with its default values, and the Blockbench importer released into
 * the config folder.
 */
package com.lanmemex.structural_tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanmemex.structural_tools.tools.BlockbenchPluginRelease;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersTheWandTheKeyMappingAndTheConfig() throws IOException {
        String out = StandinGame.run("tabs", "controls");

        // The empty list after the colon means nothing from this mod is in Building Blocks.
        assertTrue(out.contains("[tab] Building Blocks: \n"), out);
        assertTrue(out.contains("[tab] Tools & Utilities: structural_tools:structure_wand (Structure Wand)\n"), out);
        assertTrue(out.contains("[key] Open Projection (Structural Tools): P\n"), out);
        String config = Files.readString(StandinGame.file("config/structural_tools-common.toml"));
        // These defaults appear because every boot in this class passes no config of its own.
        assertTrue(config.contains("maxExportBlocks = 200000") && config.contains("includeAir = false"), config);
    }

    @Test
    void setupReleasesTheImporterAndKeepsAnEditedCopy() throws IOException {
        Path folder = StandinGame.file("config/structural_tools/tools/blockbench/structural_tools_importer");
        try (InputStream bundled = getClass().getResourceAsStream(
                "/assets/structural_tools/tools/blockbench/structural_tools_importer/structural_tools_importer.js")) {
            // The released script must equal the bundled resource when both are read as UTF-8.
            assertEquals(new String(bundled.readAllBytes(), StandardCharsets.UTF_8),
                    Files.readString(folder.resolve("structural_tools_importer.js")));
        }
        Files.writeString(folder.resolve("about.md"), "edited");

        // A second release leaves the edited file as it is.
        BlockbenchPluginRelease.releaseIfMissing();

        assertEquals("edited", Files.readString(folder.resolve("about.md")));
    }
}
