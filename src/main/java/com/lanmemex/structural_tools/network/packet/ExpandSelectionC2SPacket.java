/*
 * Carries a client request to move one face of the sender's selection box by delta blocks and
 * applies it on the server. The handler reads the stored selection, shifts the one coordinate that
 * belongs to the chosen face, keeps that face from passing the opposite one, and stores the result
 * back with Pos1 as the minimum corner and Pos2 as the maximum corner. It then syncs both corners
 * to the sender. A request with no sender, a zero delta or no stored selection changes nothing and
 * sends nothing.
 */
package com.lanmemex.structural_tools.network.packet;

import com.lanmemex.structural_tools.network.ModNetwork;
import com.lanmemex.structural_tools.selection.Selection;
import com.lanmemex.structural_tools.selection.SelectionManager;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class ExpandSelectionC2SPacket {
    private final Direction face;
    private final int delta;

    public ExpandSelectionC2SPacket(Direction face, int delta) {
        this.face = Objects.requireNonNull(face);
        this.delta = delta;
    }

    /**
     * Writes the face before the delta, and decode reads them back in the same order.
     */
    public static void encode(ExpandSelectionC2SPacket packet, FriendlyByteBuf buf) {
        buf.m_130068_(Objects.requireNonNull(packet.face));
        buf.writeInt(packet.delta);
    }

    public static ExpandSelectionC2SPacket decode(FriendlyByteBuf buf) {
        return new ExpandSelectionC2SPacket(buf.m_130066_(Direction.class), buf.readInt());
    }

    public static void handle(ExpandSelectionC2SPacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The work is queued for the main thread because it reads and writes SelectionManager and
        // sends a packet; setPacketHandled below runs at once, before the queued work.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            if (packet.delta == 0) {
                return;
            }

            Optional<Selection> selectionOpt = SelectionManager.getSelection(player.m_20148_());
            if (selectionOpt.isEmpty()) {
                return;
            }

            Selection selection = selectionOpt.get();
            BlockPos min = selection.min();
            BlockPos max = selection.max();

            int minX = min.m_123341_();
            int minY = min.m_123342_();
            int minZ = min.m_123343_();
            int maxX = max.m_123341_();
            int maxY = max.m_123342_();
            int maxZ = max.m_123343_();

            // A positive delta grows the box and a negative one shrinks it: EAST, UP and SOUTH add
            // delta to the max edge, while WEST, DOWN and NORTH subtract it from the min edge.
            // With min (0, 0, 0) and max (4, 4, 4), EAST by 3 gives maxX 7 and WEST by 3 gives
            // minX -3. EAST by -10 gives -6, which is clamped to minX 0 and leaves a box one block
            // thick.
            if (packet.face == Direction.EAST) {
                maxX = clampEdge(maxX + packet.delta, minX, Integer.MAX_VALUE);
            } else if (packet.face == Direction.WEST) {
                minX = clampEdge(minX - packet.delta, Integer.MIN_VALUE, maxX);
            } else if (packet.face == Direction.UP) {
                maxY = clampEdge(maxY + packet.delta, minY, Integer.MAX_VALUE);
            } else if (packet.face == Direction.DOWN) {
                minY = clampEdge(minY - packet.delta, Integer.MIN_VALUE, maxY);
            } else if (packet.face == Direction.SOUTH) {
                maxZ = clampEdge(maxZ + packet.delta, minZ, Integer.MAX_VALUE);
            } else if (packet.face == Direction.NORTH) {
                minZ = clampEdge(minZ - packet.delta, Integer.MIN_VALUE, maxZ);
            }

            BlockPos newPos1 = new BlockPos(minX, minY, minZ);
            BlockPos newPos2 = new BlockPos(maxX, maxY, maxZ);

            SelectionManager.setPos1(player.m_20148_(), newPos1);
            SelectionManager.setPos2(player.m_20148_(), newPos2);

            ModNetwork.channel().send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SelectionSyncS2CPacket(newPos1, newPos2)
            );
        });
        context.setPacketHandled(true);
    }

    private static int clampEdge(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
