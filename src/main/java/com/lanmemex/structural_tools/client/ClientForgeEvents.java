/*
 * Client-side handlers on the game event bus. Apart from the render hook, each one returns early
 * unless there is a local player and the held-item check against STRUCTURE_WAND passes. With the
 * wand, they hide the vanilla block outline, open the projection screen on its key, and send a
 * batch of auto-fill placements to the server each tick. They also turn Ctrl-scroll into moving
 * the projection and Alt-scroll into resizing the selection. Placing and resizing are requests
 * sent to the server through ModNetwork; moving the projection only changes ProjectionClientState.
 */
package com.lanmemex.structural_tools.client;

import com.lanmemex.structural_tools.StructuralTools;
import com.lanmemex.structural_tools.client.gui.ProjectionScreen;
import com.lanmemex.structural_tools.client.projection.ProjectionAutoFill;
import com.lanmemex.structural_tools.client.projection.ProjectionClientState;
import com.lanmemex.structural_tools.client.projection.ProjectionRenderer;
import com.lanmemex.structural_tools.network.ModNetwork;
import com.lanmemex.structural_tools.network.packet.ExpandSelectionC2SPacket;
import com.lanmemex.structural_tools.network.packet.PlaceProjectionBlocksC2SPacket;
import com.lanmemex.structural_tools.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = StructuralTools.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientForgeEvents {
  private ClientForgeEvents() {}

  @SubscribeEvent
  public static void onRenderLevelStage(RenderLevelStageEvent event) {
    SelectionRenderer.render(event);
    ProjectionRenderer.render(event);
  }

  @SubscribeEvent
  public static void onRenderHighlightBlock(RenderHighlightEvent.Block event) {
    LocalPlayer player = Minecraft.m_91087_().f_91074_;
    if (player == null) {
      return;
    }

    Item wand = Objects.requireNonNull(ModItems.STRUCTURE_WAND.get());
    if (!player.m_21205_().m_150930_(wand)) {
      return;
    }

    // Prevent the vanilla block outline from being drawn while we use a custom
    // selection.
    event.setCanceled(true);
  }

  @SubscribeEvent
  public static void onClientTick(TickEvent.ClientTickEvent event) {
    if (event.phase != TickEvent.Phase.END) {
      return;
    }

    Minecraft minecraft = Minecraft.m_91087_();
    LocalPlayer player = minecraft.f_91074_;
    if (player == null) {
      return;
    }

    Item wand = Objects.requireNonNull(ModItems.STRUCTURE_WAND.get());
    if (!player.m_21205_().m_150930_(wand)) {
      return;
    }

    // P (by default) opens projection GUI.
    if (ClientModEvents.OPEN_PROJECTION.m_90859_()) {
      minecraft.m_91152_(new ProjectionScreen());
    }

    // If a screen is open, do not auto-fill.
    if (minecraft.f_91080_ != null) {
      return;
    }

    if (!ProjectionClientState.isAutoFillEnabled()) {
      return;
    }

    if (player.m_9236_() == null) {
      return;
    }

    // Emptiness is tested first so the get().get() below cannot throw.
    if (ProjectionClientState.get().isEmpty()) {
      return;
    }

    Level level = player.m_9236_();
    ProjectionClientState.ProjectionInstance instance = ProjectionClientState.get().get();

    // Cap the number of auto placements sent per tick.
    List<ProjectionAutoFill.Placement> placements = ProjectionAutoFill.collect(level, player, instance,
        PlaceProjectionBlocksC2SPacket.MAX_PLACEMENTS_PER_PACKET);
    if (placements.isEmpty()) {
      return;
    }

    // Each auto-fill placement is copied into the packet's Placement record; a null pos or id
    // makes requireNonNull throw here on the client before anything is sent.
    List<PlaceProjectionBlocksC2SPacket.Placement> payload = new ArrayList<>(placements.size());
    for (ProjectionAutoFill.Placement p : placements) {
      payload.add(new PlaceProjectionBlocksC2SPacket.Placement(Objects.requireNonNull(p.pos()),
          Objects.requireNonNull(p.id()), p.state()));
    }
    ModNetwork.channel().sendToServer(new PlaceProjectionBlocksC2SPacket(payload));
  }

  @SubscribeEvent
  public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
    Minecraft minecraft = Minecraft.m_91087_();
    LocalPlayer player = minecraft.f_91074_;
    if (player == null) {
      return;
    }

    Item wand = Objects.requireNonNull(ModItems.STRUCTURE_WAND.get());
    if (!player.m_21205_().m_150930_(wand)) {
      return;
    }

    double delta = event.getScrollDelta();
    if (delta == 0.0) {
      return;
    }

    // Example: a look vector of (0.2, -0.9, 0.3) gives DOWN, so a delta of 1.0 yields step +1
    // toward DOWN.
    Direction face = Objects.requireNonNull(faceFromLook(player.m_20154_()));
    int step = delta > 0.0 ? 1 : -1;

    // Ctrl + scroll: move an active projection preview (no need to look exactly at
    // its hologram).
    if (Screen.m_96637_() && minecraft.f_91080_ == null) {
      ProjectionClientState.get().ifPresent(instance -> {
        BlockPos newOrigin = instance.origin().m_5484_(face, step);
        ProjectionClientState.updateOrigin(newOrigin);
      });

      event.setCanceled(true);
      return;
    }

    // Alt + scroll: expand/shrink the selection.
    if (!Screen.m_96639_()) {
      return;
    }

    ModNetwork.channel().sendToServer(new ExpandSelectionC2SPacket(face, step));
    event.setCanceled(true);
  }

  /**
   * Picks the axis with the largest absolute component. Ties go to Y first, then to X over Z, and
   * a zero component counts as the positive direction. For (0.6, 0.0, -0.6), X wins its tie with Z
   * and gives EAST; for (0, 0, 0) the result is UP.
   */
  private static Direction faceFromLook(Vec3 look) {
    double ax = Math.abs(look.f_82479_);
    double ay = Math.abs(look.f_82480_);
    double az = Math.abs(look.f_82481_);

    if (ay >= ax && ay >= az) {
      return look.f_82480_ >= 0.0 ? Direction.UP : Direction.DOWN;
    }

    if (ax >= az) {
      return look.f_82479_ >= 0.0 ? Direction.EAST : Direction.WEST;
    }

    return look.f_82481_ >= 0.0 ? Direction.SOUTH : Direction.NORTH;
  }
}
