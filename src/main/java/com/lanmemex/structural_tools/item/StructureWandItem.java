/*
 * Handles the wand being used on a block on the server: it stores the clicked position as one
 * corner of the player's selection in SelectionManager, keyed by the value of m_20148_, shows that
 * corner to the player, and then sends both stored corners to that player's client in a
 * SelectionSyncS2CPacket.
 */
package com.lanmemex.structural_tools.item;

import com.lanmemex.structural_tools.network.ModNetwork;
import com.lanmemex.structural_tools.network.packet.SelectionSyncS2CPacket;
import com.lanmemex.structural_tools.selection.SelectionManager;

import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.network.PacketDistributor;

public final class StructureWandItem extends Item {
    public StructureWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(@Nonnull UseOnContext context) {
        // The client's copy of the world returns SUCCESS at once and changes no selection state;
        // the server stores the corner.
        if (context.m_43725_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // Only a ServerPlayer has selection state and can receive the sync packet, so any other
        // user gets PASS and the click is left to other handlers.
        if (!(context.m_43723_() instanceof ServerPlayer player)) {
            return InteractionResult.PASS;
        }

        BlockPos clicked = context.m_8083_();

        // A sneaking click sets Pos1 and a plain click sets Pos2, so each click writes exactly one
        // corner.
        if (player.m_6144_()) {
            SelectionManager.setPos1(player.m_20148_(), clicked);
            Component message = Objects.requireNonNull(Component.m_237113_("Pos1: " + format(clicked)));
            player.m_5661_(message, true);
        } else {
            SelectionManager.setPos2(player.m_20148_(), clicked);
            Component message = Objects.requireNonNull(Component.m_237113_("Pos2: " + format(clicked)));
            player.m_5661_(message, true);
        }

        // Runs after the store, so the packet carries the corner just written together with
        // whatever SelectionManager returns for the other one; the sync packet can encode a
        // missing corner.
        ModNetwork.channel().send(
                PacketDistributor.PLAYER.with(() -> player),
                new SelectionSyncS2CPacket(
                        SelectionManager.getPos1(player.m_20148_()),
                        SelectionManager.getPos2(player.m_20148_())
                )
        );

        return InteractionResult.CONSUME;
    }

    /**
     * Gives "x, y, z", so a plain click at (10, 64, -3) shows "Pos2: 10, 64, -3".
     */
    private static String format(BlockPos pos) {
        return pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
    }
}
