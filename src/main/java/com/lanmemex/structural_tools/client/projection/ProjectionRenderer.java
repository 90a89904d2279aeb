/*
 * Draws the active projection's boxes during the stage after translucent blocks: first each merged
 * box of the instance, then one box spanning the instance's whole stored size. Every coordinate is
 * a world position built from the origin plus a box offset. The pose is shifted by the negated
 * camera position so those positions end up relative to the camera.
 */
package com.lanmemex.structural_tools.client.projection;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

public final class ProjectionRenderer {
	private ProjectionRenderer() {
	}

	public static void render(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
			return;
		}

		Optional<ProjectionClientState.ProjectionInstance> instanceOpt = ProjectionClientState.get();
		if (instanceOpt.isEmpty()) {
			return;
		}

		ProjectionClientState.ProjectionInstance instance = instanceOpt.get();
		BlockPos origin = instance.origin();

		PoseStack poseStack = event.getPoseStack();
		Vec3 cameraPos = event.getCamera().m_90583_();

		poseStack.m_85836_();
		// Negating the camera coordinates lets the loop below pass absolute world coordinates
		// instead of subtracting the camera from every box.
		poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

		MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
		RenderType renderType = Objects.requireNonNull(RenderType.m_110504_());
		VertexConsumer vertexConsumer = Objects.requireNonNull(bufferSource.m_6299_(renderType));

		for (ProjectionBox box : instance.boxes()) {
			LevelRenderer.m_109608_(
					poseStack,
					vertexConsumer,
					origin.m_123341_() + box.x0(), origin.m_123342_() + box.y0(), origin.m_123343_() + box.z0(),
					origin.m_123341_() + box.x1(), origin.m_123342_() + box.y1(), origin.m_123343_() + box.z1(),
					0.0f, 1.0f, 1.0f, 0.8f
			);
		}

		// Box offsets are relative to the origin, so this box spans the stored size from the same
		// corner that all merged boxes use.
		LevelRenderer.m_109608_(
				poseStack,
				vertexConsumer,
				origin.m_123341_(), origin.m_123342_(), origin.m_123343_(),
				origin.m_123341_() + instance.sizeX(), origin.m_123342_() + instance.sizeY(), origin.m_123343_() + instance.sizeZ(),
				0.2f, 0.6f, 1.0f, 0.35f
		);

		// Issued once, after every box has gone into the same vertex consumer.
		bufferSource.m_109912_(renderType);

		poseStack.m_85849_();
	}
}
