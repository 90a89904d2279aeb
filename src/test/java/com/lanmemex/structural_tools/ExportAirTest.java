/*
 * Boots the game with air export turned on and exports a two-block row whose second block is
 * empty. It checks that air gets its own palette entry and block record. The config counts only
 * because this boot comes before the game's first start in this JVM.
 */
package com.lanmemex.structural_tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ExportAirTest {
    @Test
    void includeAirInTheConfigPutsTheAirIntoTheExport() throws IOException {
        StandinGame.boot("[export]\nincludeAir = true\n");
        StandinGame.run("setblock 0 64 0 minecraft:stone");
        StandinGame.select("0 64 0", "1 64 0");

        StandinGame.run("/structural_tools export airy");

        JsonObject json = JsonParser.parseString(Files.readString(StandinGame.file("config/structural_tools/airy.json")))
                .getAsJsonObject();
        assertEquals("[{\"id\":\"minecraft:stone\"},{\"id\":\"minecraft:air\"}]", json.get("palette").toString());
        // Air sits at relative x 1. It takes palette index 1, since stone was met first and holds
        // index 0.
        assertEquals("{\"pos\":[1,0,0],\"p\":1,\"id\":\"minecraft:air\"}", json.getAsJsonArray("blocks").get(1).toString());
    }
}
