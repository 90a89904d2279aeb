package com.lanmemex.structural_tools.client.projection;

/**
 * Min corner inclusive, max exclusive; the geometry builder stores end + 1 as the max.
 */
public record ProjectionBox(
		int x0, int y0, int z0,
		int x1, int y1, int z1
) {
}
