/*
 * Holds the single active projection, the auto-fill flag and the fill cursor in static volatile
 * fields that the renderer and auto-fill code read. Instances are immutable records, so any change
 * replaces the whole instance.
 */
package com.lanmemex.structural_tools.client.projection;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;

public final class ProjectionClientState {
	private static volatile ProjectionInstance instance;
	private static volatile boolean autoFillEnabled;
	private static volatile int fillCursor;

	private ProjectionClientState() {
	}

	public static Optional<ProjectionInstance> get() {
		return Optional.ofNullable(instance);
	}

	public static void set(StructureTemplate template, BlockPos origin, int rotationSteps, List<ProjectionBox> boxes, int sizeX, int sizeY, int sizeZ) {
		instance = new ProjectionInstance(template, origin, rotationSteps, boxes, sizeX, sizeY, sizeZ);
		// A new projection restarts the fill scan from its first block.
		fillCursor = 0;
	}

	public static void clear() {
		instance = null;
		autoFillEnabled = false;
		// Clearing also switches auto-fill off, which set does not do.
		fillCursor = 0;
	}

	public static boolean isAutoFillEnabled() {
		return autoFillEnabled;
	}

	public static void setAutoFillEnabled(boolean enabled) {
		autoFillEnabled = enabled;
	}

	public static int getFillCursor() {
		return fillCursor;
	}

	public static void setFillCursor(int cursor) {
		// Negative values are stored as 0.
		fillCursor = Math.max(0, cursor);
	}

	public static void updateOrigin(BlockPos origin) {
		// Reads the field once so a concurrent clear cannot null it between the check and its use;
		// the fill cursor is left as it was.
		ProjectionInstance current = instance;
		if (current == null) {
			return;
		}
		instance = new ProjectionInstance(current.template(), origin, current.rotationSteps(), current.boxes(), current.sizeX(), current.sizeY(), current.sizeZ());
	}

	public record ProjectionInstance(
			StructureTemplate template,
			BlockPos origin,
			int rotationSteps,
			List<ProjectionBox> boxes,
			int sizeX,
			int sizeY,
			int sizeZ
	) {
	}
}
