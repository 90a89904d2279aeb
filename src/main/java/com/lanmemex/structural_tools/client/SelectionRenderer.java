/*
 * Draws the client-side selection as a red wireframe box in world space, after translucent blocks.
 * SelectionClientState is read on every call, so nothing is drawn while no selection exists.
 */
package com.lanmemex.structural_tools.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.lanmemex.structural_tools.selection.Selection;
import com.lanmemex.structural_tools.selection.SelectionClientState;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

public final class SelectionRenderer {
  private SelectionRenderer() {}

  public static void render(RenderLevelStageEvent event) {
    if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
      return;
    }

    Optional<Selection> selectionOpt = SelectionClientState.get();
    if (selectionOpt.isEmpty()) {
      return;
    }
    Selection selection = selectionOpt.get();

    BlockPos min = selection.min();
    BlockPos max = selection.max();

    PoseStack poseStack = event.getPoseStack();
    Vec3 cameraPos = event.getCamera().m_90583_();

    // The negated camera position is applied to the pose so the box can be given in absolute block
    // coordinates; m_85849_ at the end undoes this m_85836_, leaving the stack as it was for later
    // handlers.
    poseStack.m_85836_();
    poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

    MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();

    RenderType renderType = Objects.requireNonNull(RenderType.m_110504_());
    VertexConsumer vertexConsumer = Objects.requireNonNull(bufferSource.m_6299_(renderType));

    // Red outline
    LevelRenderer.m_109608_(poseStack, vertexConsumer,
        min.m_123341_(),
        min.m_123342_(),
        min.m_123343_(),
        max.m_123341_() + 1.0,
        max.m_123342_() + 1.0,
        max.m_123343_() + 1.0,
        1.0f, 0.0f, 0.0f, 1.0f);

    // Flushes only this render type, so the lines are drawn before the pose is restored.
    bufferSource.m_109912_(renderType);
    poseStack.m_85849_();
  }
}
