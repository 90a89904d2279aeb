/*
 * Sends a player's two selection corners from server to client and stores them in
 * SelectionClientState on the client's main thread. Either corner may be null; each is written as
 * a presence flag, followed by the position only when it is present.
 */
package com.lanmemex.structural_tools.network.packet;

import com.lanmemex.structural_tools.selection.SelectionClientState;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class SelectionSyncS2CPacket {
    private final BlockPos pos1;
    private final BlockPos pos2;

    public SelectionSyncS2CPacket(BlockPos pos1, BlockPos pos2) {
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    public static void encode(SelectionSyncS2CPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.pos1 != null);
        if (packet.pos1 != null) {
            buf.m_130064_(packet.pos1);
        }

        buf.writeBoolean(packet.pos2 != null);
        if (packet.pos2 != null) {
            buf.m_130064_(packet.pos2);
        }
    }

    /**
     * Reads in the order encode writes: flag, optional position, flag, optional position. An
     * absent corner decodes to null.
     */
    public static SelectionSyncS2CPacket decode(FriendlyByteBuf buf) {
        BlockPos pos1 = null;
        BlockPos pos2 = null;
        if (buf.readBoolean()) {
            pos1 = buf.m_130135_();
        }
        if (buf.readBoolean()) {
            pos2 = buf.m_130135_();
        }
        return new SelectionSyncS2CPacket(pos1, pos2);
    }

    public static void handle(SelectionSyncS2CPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> SelectionClientState.set(packet.pos1, packet.pos2));
        ctx.get().setPacketHandled(true);
    }
}
