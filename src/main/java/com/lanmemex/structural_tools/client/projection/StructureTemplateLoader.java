package com.lanmemex.structural_tools.client.projection;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StructureTemplateLoader {
	private StructureTemplateLoader() {
	}

	/**
	 * Throws IOException for malformed structure; per-entry non-objects are skipped. Text that is
	 * not JSON throws Gson's JsonParseException; a value of the wrong type inside an entry throws
	 * the IllegalStateException, UnsupportedOperationException or NumberFormatException of Gson's
	 * getAs methods. The projection screen reports all of them as a load failure.
	 */
	public static StructureTemplate load(Path path) throws IOException {
		String text = Files.readString(path, StandardCharsets.UTF_8);
		JsonElement rootElement = JsonParser.parseString(text);
		if (!rootElement.isJsonObject()) {
			throw new IOException("Invalid JSON root");
		}
		JsonObject root = rootElement.getAsJsonObject();

		if (!root.has("blocks") || !root.get("blocks").isJsonArray()) {
			throw new IOException("Missing blocks[]");
		}

		int[] size = readVec3i(root.get("size"));
		JsonArray blocksArray = root.getAsJsonArray("blocks");

		List<StructureTemplate.BlockEntry> blocks = new ArrayList<>(blocksArray.size());
		for (JsonElement element : blocksArray) {
			if (!element.isJsonObject()) {
				continue;
			}
			JsonObject obj = element.getAsJsonObject();
			int[] pos = readVec3i(obj.get("pos"));
			// A missing id defaults to air, which auto-fill skips but geometry still outlines.
			String id = obj.has("id") ? obj.get("id").getAsString() : "minecraft:air";

			Map<String, String> state = null;
			if (obj.has("state") && obj.get("state").isJsonObject()) {
				state = new LinkedHashMap<>();
				for (var e : obj.getAsJsonObject("state").entrySet()) {
					// Each state value must be a JSON primitive; getAsString throws on arrays or
					// objects, which the caller reports as a load failure.
					state.put(e.getKey(), e.getValue().getAsString());
				}
			}
			blocks.add(new StructureTemplate.BlockEntry(pos[0], pos[1], pos[2], id, state));
		}

		return new StructureTemplate(size[0], size[1], size[2], blocks);
	}

	private static int[] readVec3i(JsonElement element) throws IOException {
		if (element == null || !element.isJsonArray()) {
			throw new IOException("Expected array");
		}
		JsonArray arr = element.getAsJsonArray();
		if (arr.size() != 3) {
			throw new IOException("Expected 3 elements");
		}
		return new int[]{arr.get(0).getAsInt(), arr.get(1).getAsInt(), arr.get(2).getAsInt()};
	}
}
