package com.lanmemex.structural_tools.client.projection;

import java.util.List;
import java.util.Map;

/**
 * Template size and block list; each entry holds a template-relative position, an id and an
 * optional state map, which the loader leaves null when the entry has no state.
 */
public record StructureTemplate(
		int sizeX,
		int sizeY,
		int sizeZ,
		List<BlockEntry> blocks
) {
	public record BlockEntry(
			int x,
			int y,
			int z,
			String id,
			Map<String, String> state
	) {
	}
}
