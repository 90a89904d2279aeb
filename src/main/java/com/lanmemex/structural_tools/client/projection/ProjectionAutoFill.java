/*
 * Picks the next batch of template blocks to place around a projection. It scans the template
 * round-robin from a cursor stored in ProjectionClientState, so each call continues where the last
 * one stopped. Each entry is rotated into world space and then filtered by distance, by loaded
 * chunk and by whether the world already holds that block id. Entries that pass are returned as a
 * Placement with their rotated state.
 */
package com.lanmemex.structural_tools.client.projection;

import com.lanmemex.structural_tools.network.packet.PlaceProjectionBlocksC2SPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ProjectionAutoFill {
	private ProjectionAutoFill() {
	}

	public static List<Placement> collect(Level level, Player player, ProjectionClientState.ProjectionInstance instance, int maxPlacements) {
		if (maxPlacements <= 0) {
			return List.of();
		}
		StructureTemplate template = instance.template();
		List<StructureTemplate.BlockEntry> blocks = template.blocks();
		if (blocks.isEmpty()) {
			return List.of();
		}
		int cursor = ProjectionClientState.getFillCursor();
		int scanned = 0;
		// Caps one call at 4096 entries and at one pass, so no entry is visited twice; with 10000
		// blocks and cursor 9000 it reads indices 9000 to 9999, then 0 to 3095, and stores 13096.
		int maxScan = Math.min(blocks.size(), 4096);

		List<Placement> result = new ArrayList<>(Math.min(maxPlacements, 8));
		while (result.size() < maxPlacements && scanned < maxScan) {
			int i = cursor % blocks.size();
			StructureTemplate.BlockEntry b = blocks.get(i);
			cursor++;
			scanned++;

			String id = b.id();
			if (id == null || id.isBlank() || "minecraft:air".equals(id)) {
				continue;
			}

			int[] rp = ProjectionTransforms.rotatePos(b.x(), b.y(), b.z(), template.sizeX(), template.sizeZ(), instance.rotationSteps());
			BlockPos pos = instance.origin().m_7918_(rp[0], rp[1], rp[2]);

			// Range + loaded checks.
			if (player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) > PlaceProjectionBlocksC2SPacket.MAX_DISTANCE_SQ) {
				continue;
			}
			// Shifting by 4 turns block coordinates into 16-block chunk coordinates.
			if (!level.m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4)) {
				continue;
			}

			String currentId = getBlockId(level, pos).orElse("minecraft:air");
			// Only the id is compared, so a block with the right id but a different state counts
			// as already placed.
			if (id.equals(currentId)) {
				continue;
			}
			Map<String, String> state = ProjectionTransforms.rotateState(b.state(), instance.rotationSteps());
			result.add(new Placement(Objects.requireNonNull(pos), Objects.requireNonNull(id), state));
		}

		ProjectionClientState.setFillCursor(cursor);
		return result;
	}

	public record Placement(@Nonnull BlockPos pos, @Nonnull String id, Map<String, String> state) {
	}

	private static Optional<String> getBlockId(Level level, BlockPos pos) {
		ResourceLocation key = ForgeRegistries.BLOCKS.getKey(Objects.requireNonNull(level.m_8055_(Objects.requireNonNull(pos)).m_60734_()));
		return key == null ? Optional.empty() : Optional.of(key.toString());
	}
}
