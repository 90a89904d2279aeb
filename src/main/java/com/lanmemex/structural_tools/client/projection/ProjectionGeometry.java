package com.lanmemex.structural_tools.client.projection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProjectionGeometry {
	private ProjectionGeometry() {
	}

	public static ProjectionResult build(StructureTemplate template, int rotationSteps) {
		// Normalises any int, including negatives, to 0..3; for example -1 becomes 3.
		int rot = ((rotationSteps % 4) + 4) % 4;
		int sizeX = template.sizeX();
		int sizeY = template.sizeY();
		int sizeZ = template.sizeZ();

		// Odd rotations swap the footprint, so a 5x3 template becomes 3x5.
		int outSizeX = rot % 2 == 0 ? sizeX : sizeZ;
		int outSizeZ = rot % 2 == 0 ? sizeZ : sizeX;

		// Merge along the longest footprint axis.
		// - If outSizeX >= outSizeZ: merge along +X (process lines keyed by (y, rz), sweep rx)
		// - else: merge along +Z (process lines keyed by (y, rx), sweep rz)
		char mergeAxis = outSizeX >= outSizeZ ? 'x' : 'z';

		Map<Long, List<Integer>> lines = new HashMap<>();
		// Deduplicate blocks (template may contain duplicates). Encode (rx,y,rz) into a long.
		Set<Long> occupancy = new HashSet<>(template.blocks().size() * 2);

		for (StructureTemplate.BlockEntry b : template.blocks()) {
			int x = b.x();
			int y = b.y();
			int z = b.z();

			int rx;
			int rz;
			// Same mapping as ProjectionTransforms.rotatePos; the two must stay in sync or
			// outlines and auto-fill placements disagree.
			if (rot == 0) {
				rx = x;
				rz = z;
			} else if (rot == 1) {
				rx = sizeZ - 1 - z;
				rz = x;
			} else if (rot == 2) {
				rx = sizeX - 1 - x;
				rz = sizeZ - 1 - z;
			} else {
				rx = z;
				rz = sizeX - 1 - x;
			}

			long occKey = pack(rx, y, rz);
			if (!occupancy.add(occKey)) {
				continue;
			}

			if (mergeAxis == 'x') {
				long key = packLine(y, rz);
				lines.computeIfAbsent(key, k -> new ArrayList<>()).add(rx);
			} else {
				long key = packLine(y, rx);
				lines.computeIfAbsent(key, k -> new ArrayList<>()).add(rz);
			}
		}

		List<ProjectionBox> boxes = new ArrayList<>();
		for (var entry : lines.entrySet()) {
			List<Integer> coords = entry.getValue();
			// Sorting lets consecutive coordinates form runs; equal values are tolerated below
			// even though occupancy already removes duplicates.
			coords.sort(Integer::compareTo);
			if (coords.isEmpty()) {
				continue;
			}

			int start = coords.get(0);
			int prev = start;
			for (int i = 1; i < coords.size(); i++) {
				int cur = coords.get(i);
				if (cur == prev || cur == prev + 1) {
					prev = cur;
					continue;
				}

				// A gap closes the current run; for example 2,3,4,7 gives boxes spanning 2..5 and
				// 7..8.
				addBox(boxes, mergeAxis, entry.getKey(), start, prev);
				start = cur;
				prev = cur;
			}

			addBox(boxes, mergeAxis, entry.getKey(), start, prev);
		}

		return new ProjectionResult(boxes, outSizeX, sizeY, outSizeZ, rot);
	}

	private static void addBox(List<ProjectionBox> boxes, char axis, long lineKey, int start, int end) {
		// lineKey encodes (a,b). For axis=='x' it's (y,rz), for axis=='z' it's (y,rx).
		int a = unpackLineA(lineKey);
		int b = unpackLineB(lineKey);

		if (axis == 'x') {
			// End is inclusive here, so adding 1 yields the exclusive ProjectionBox max corner.
			boxes.add(new ProjectionBox(start, a, b, end + 1, a + 1, b + 1));
		} else {
			boxes.add(new ProjectionBox(b, a, start, b + 1, a + 1, end + 1));
		}
	}

	private static long pack(int x, int y, int z) {
		// x: 21 bits, y: 22 bits, z: 20 bits
		return ((long) (x & 0x1FFFFF) << 42) | ((long) (y & 0x3FFFFF) << 20) | (long) (z & 0xFFFFF);
	}

	private static long packLine(int a, int b) {
		// For lines: (y, rz) or (y, rx)
		// Store a in high 32 bits, b in low 32 bits.
		return ((long) a << 32) ^ ((long) b & 0xFFFFFFFFL);
	}

	private static int unpackLineA(long key) {
		// Arithmetic shift restores a negative a.
		return (int) (key >> 32);
	}

	private static int unpackLineB(long key) {
		return (int) key;
	}

	public record ProjectionResult(
			List<ProjectionBox> boxes,
			int sizeX,
			int sizeY,
			int sizeZ,
			int rotationSteps
	) {
	}
}
