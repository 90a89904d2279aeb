/*
 * Rotates template positions and block-state properties by quarter turns so projected blocks match
 * a rotated placement. Both public methods first reduce the step count to 0–3, so any int,
 * negative ones included, is accepted.
 */
package com.lanmemex.structural_tools.client.projection;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;

public final class ProjectionTransforms {
	private ProjectionTransforms() {
	}

	public static int[] rotatePos(int x, int y, int z, int sizeX, int sizeZ, int rotationSteps) {
		// -1 becomes ((-1 % 4) + 4) % 4 = 3.
		int rot = ((rotationSteps % 4) + 4) % 4;
		int rx;
		int rz;
		if (rot == 0) {
			rx = x;
			rz = z;
		} else if (rot == 1) {
			// One turn maps (x, z) to (sizeZ-1-z, x): with sizeZ 5, (2, 0) becomes (4, 2), which
			// stays inside the swapped footprint.
			rx = sizeZ - 1 - z;
			rz = x;
		} else if (rot == 2) {
			rx = sizeX - 1 - x;
			rz = sizeZ - 1 - z;
		} else {
			rx = z;
			rz = sizeX - 1 - x;
		}
		return new int[]{rx, y, rz};
	}

	public static Map<String, String> rotateState(Map<String, String> state, int rotationSteps) {
		if (state == null || state.isEmpty()) {
			// Null and empty both give null, and zero turns returns the caller's own map rather
			// than a new one.
			return null;
		}
		int rot = ((rotationSteps % 4) + 4) % 4;
		if (rot == 0) {
			return state;
		}
		Map<String, String> out = new LinkedHashMap<>(state.size());
		for (var e : state.entrySet()) {
			String key = e.getKey();
			String value = e.getValue();
			if ("facing".equals(key) || "horizontal_facing".equals(key)) {
				Direction d = parseFacing(value);
				if (d != null) {
					out.put(key, rotateFacing(d, rot).m_122433_());
					continue;
				}
			}
			if ("axis".equals(key)) {
				// On odd turns x and z swap; y, and any other value, falls through unchanged.
				if ("x".equals(value) && (rot % 2 == 1)) {
					out.put(key, "z");
					continue;
				}
				if ("z".equals(value) && (rot % 2 == 1)) {
					out.put(key, "x");
					continue;
				}
			}
			if ("rotation".equals(key)) {
				Integer r = tryParseInt(value);
				if (r != null) {
					// Sixteen steps make a full turn and four make a quarter turn: 14 with one
					// turn gives (14 + 4) & 15 = 2.
					int rr = ((r % 16) + 16) % 16;
					int step = rot * 4;
					out.put(key, String.valueOf(((rr + step) & 15)));
					continue;
				}
			}
			out.put(key, value);
		}
		return out;
	}

	private static Direction parseFacing(String v) {
		if (v == null) {
			return null;
		}
		return switch (v) {
			case "north" -> Direction.NORTH;
			case "south" -> Direction.SOUTH;
			case "east" -> Direction.EAST;
			case "west" -> Direction.WEST;
			case "up" -> Direction.UP;
			case "down" -> Direction.DOWN;
			// Unknown names return null, so the caller copies the value unchanged.
			default -> null;
		};
	}

	private static Direction rotateFacing(Direction d, int rot) {
		// Vertical facings are unchanged by a horizontal turn.
		if (d == Direction.UP || d == Direction.DOWN) {
			return d;
		}
		Direction result = d;
		for (int i = 0; i < rot; i++) {
			result = result.m_122427_();
		}
		return result;
	}

	private static Integer tryParseInt(String s) {
		if (s == null) {
			return null;
		}
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException ignored) {
			return null;
		}
	}
}
