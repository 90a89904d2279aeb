/*
 * Carries up to ten block placements from the client and places them on the server. Each placement
 * is a position, a block id string and an optional map of property names to values. encode and
 * decode both cap the list at MAX_PLACEMENTS_PER_PACKET entries and each map at 32. The handler
 * checks the sender once, then filters each placement by distance, column check and build
 * permission, and finally builds a BlockState with buildState, skipping any entry that fails.
 */
package com.lanmemex.structural_tools.network.packet;

import com.lanmemex.structural_tools.registry.ModItems;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class PlaceProjectionBlocksC2SPacket {
    public static final int MAX_PLACEMENTS_PER_PACKET = 10;
    public static final int MAX_DISTANCE = 32;
    /**
     * Holds 32 * 32 = 1024, so the distance check compares squared values.
     */
    public static final int MAX_DISTANCE_SQ = MAX_DISTANCE * MAX_DISTANCE;

    /**
     * state may be null; the encoder writes that the same way as an empty map, as a zero property
     * count.
     */
    public record Placement(@Nonnull BlockPos pos, @Nonnull String id, Map<String, String> state) {}

    private final List<Placement> placements;

    public PlaceProjectionBlocksC2SPacket(List<Placement> placements) {
        this.placements = placements;
    }

    public static void encode(PlaceProjectionBlocksC2SPacket msg, FriendlyByteBuf buf) {
        // Entries past the tenth are dropped without notice, so a caller with more placements has
        // to split them over several packets.
        int count = Math.min(msg.placements.size(), MAX_PLACEMENTS_PER_PACKET);
        buf.m_130130_(count);
        for (int i = 0; i < count; i++) {
            Placement p = Objects.requireNonNull(msg.placements.get(i));
            buf.m_130064_(Objects.requireNonNull(p.pos()));
            buf.m_130070_(Objects.requireNonNull(p.id()));

            Map<String, String> state = p.state();
            if (state == null || state.isEmpty()) {
                buf.m_130130_(0);
                continue;
            }

            // Limit property count.
            buf.m_130130_(Math.min(state.size(), 32));
            int written = 0;
            for (Map.Entry<String, String> e : state.entrySet()) {
                if (written >= 32) {
                    break;
                }
                buf.m_130070_(Objects.requireNonNull(e.getKey()));
                buf.m_130070_(Objects.requireNonNull(e.getValue()));
                written++;
            }
        }
    }

    public static PlaceProjectionBlocksC2SPacket decode(FriendlyByteBuf buf) {
        // The same caps apply on read, so the list never holds more than ten entries and no map
        // holds more than 32.
        int count = Math.min(buf.m_130242_(), MAX_PLACEMENTS_PER_PACKET);
        List<Placement> placements = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            BlockPos pos = Objects.requireNonNull(buf.m_130135_());
            String id = Objects.requireNonNull(buf.m_130277_());
            int stateSize = Math.min(buf.m_130242_(), 32);

            // A zero count decodes to null rather than an empty map, and buildState treats both as
            // no properties. LinkedHashMap keeps the wire order, which is the order buildState
            // applies them in.
            Map<String, String> state = null;
            if (stateSize > 0) {
                state = new LinkedHashMap<>(stateSize);
                for (int j = 0; j < stateSize; j++) {
                    state.put(Objects.requireNonNull(buf.m_130277_()), Objects.requireNonNull(buf.m_130277_()));
                }
            }

            placements.add(new Placement(pos, id, state));
        }
        return new PlaceProjectionBlocksC2SPacket(placements);
    }

    /**
     * The request is dropped unless a sender exists, the wand is in the main hand, and the player
     * can build instantly, as in creative mode.
     */
    public static void handle(PlaceProjectionBlocksC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            Item wand = Objects.requireNonNull(ModItems.STRUCTURE_WAND.get());
            if (!player.m_21205_().m_150930_(wand)) {
                return;
            }

            if (!player.m_150110_().f_35937_) {
                return;
            }

            Level level = player.m_9236_();
            // The cap is applied again here because a packet can also be built directly through
            // the public constructor.
            int max = Math.min(msg.placements.size(), MAX_PLACEMENTS_PER_PACKET);
            for (int i = 0; i < max; i++) {
                Placement placement = msg.placements.get(i);
                if (placement == null) {
                    continue;
                }

                BlockPos pos = placement.pos();
                // Measured to the block's centre: a centre 31.5 blocks away gives 992.25 and is
                // kept, while one 32.5 blocks away gives 1056.25 and is skipped.
                if (player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) > MAX_DISTANCE_SQ) {
                    continue;
                }

                // Shifting right by 4 turns block x and z into 16-block column indices, rounding
                // toward negative infinity, so x = -1 gives -1 and x = 37 gives 2. Placements
                // whose column fails this check are skipped.
                if (!level.m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4)) {
                    continue;
                }

                // Spawn protection and the world border apply as they do to a player's own placing.
                if (!level.m_7966_(player, pos)) {
                    continue;
                }

                // A null state means the id named no placeable block, so only that entry is
                // skipped and the rest still run.
                BlockState state = buildState(placement.id(), placement.state());
                if (state == null) {
                    continue;
                }

                // Flag 3 updates the neighbours and sends the change to clients.
                level.m_7731_(pos, state, 3);
            }
        });
        context.setPacketHandled(true);
    }

    /**
     * Returns null for anything that cannot become a non-air block; otherwise it starts from the
     * block's default state and applies each given property in map order.
     */
    private static BlockState buildState(String id, Map<String, String> state) {
        // Blank ids, unknown ids and ids of air produce no state, so this path never places air.
        if (id == null || id.isBlank() || "minecraft:air".equals(id)) {
            return null;
        }

        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null) {
            return null;
        }

        Block block = ForgeRegistries.BLOCKS.getValue(rl);
        if (block == null) {
            return null;
        }

        BlockState base = Objects.requireNonNull(block.m_49966_());
        // An unknown id resolves to air, as does "air" without its namespace.
        if (base.m_60795_()) {
            return null;
        }
        if (state == null || state.isEmpty()) {
            return base;
        }

        StateDefinition<Block, BlockState> def = block.m_49965_();
        BlockState out = base;
        for (Map.Entry<String, String> entry : state.entrySet()) {
            String key = Objects.requireNonNull(entry.getKey());
            String value = Objects.requireNonNull(entry.getValue());
            // Names the block does not have are ignored, so a map written for another block still
            // places this one with whichever properties match.
            Property<?> property = def.m_61081_(key);
            if (property == null) {
                continue;
            }
            out = trySet(out, property, value);
        }

        return out;
    }

    @Nonnull
    private static <T extends Comparable<T>> BlockState trySet(@Nonnull BlockState state, @Nonnull Property<T> property, @Nonnull String value) {
        // A value the property cannot parse leaves the state as it was, so one bad value does not
        // stop the other properties from being applied.
        Optional<T> parsed = Objects.requireNonNull(property.m_6215_(value));
        if (parsed.isEmpty()) {
            return state;
        }
        return Objects.requireNonNull(state.m_61124_(property, Objects.requireNonNull(parsed.get())));
    }
}
