/*
 * Tests the wire format of the packet that asks the server to place projection blocks. Encoding
 * keeps at most ten placements and 32 properties per state, and decoding reads back what encoding
 * wrote. The layout checked is a placement count, then for each placement a position, an id and a
 * property count.
 */
package com.lanmemex.structural_tools.network.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PlaceProjectionBlocksC2SPacketTest {
    /**
     * Builds count placements at i,64,-i. The first has a null state and the rest share one state
     * with properties p0, p1 and so on.
     */
    private static List<PlaceProjectionBlocksC2SPacket.Placement> placements(int count, int properties) {
        Map<String, String> state = new LinkedHashMap<>();
        for (int i = 0; i < properties; i++) {
            state.put("p" + i, "v" + i);
        }
        List<PlaceProjectionBlocksC2SPacket.Placement> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new PlaceProjectionBlocksC2SPacket.Placement(new BlockPos(i, 64, -i), "minecraft:stone", i == 0 ? null : state));
        }
        return list;
    }

    private static byte[] encode(PlaceProjectionBlocksC2SPacket packet) {
        ByteBuf bytes = Unpooled.buffer();
        PlaceProjectionBlocksC2SPacket.encode(packet, new FriendlyByteBuf(bytes));
        return ByteBufUtil.getBytes(bytes);
    }

    @Test
    void encodeKeepsTenPlacementsAndThirtyTwoPropertiesAtMost() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(encode(new PlaceProjectionBlocksC2SPacket(placements(12, 40)))));

        // Twelve placements go in and 10 come out; the first writes 0 properties for its null
        // state.
        assertEquals(10, buf.m_130242_());
        assertEquals(new BlockPos(0, 64, 0), buf.m_130135_());
        assertEquals("minecraft:stone", buf.m_130277_());
        assertEquals(0, buf.m_130242_());
        buf.m_130135_();
        buf.m_130277_();
        // The second placement writes 32 of its 40 properties.
        assertEquals(32, buf.m_130242_());
    }

    @Test
    void decodeReadsBackWhatWasEncodedAndCapsALongerList() {
        byte[] encoded = encode(new PlaceProjectionBlocksC2SPacket(placements(3, 2)));
        // Re-encoding the decoded packet gives the same bytes, compared as hex.
        assertEquals(ByteBufUtil.hexDump(encoded),
                ByteBufUtil.hexDump(encode(PlaceProjectionBlocksC2SPacket.decode(new FriendlyByteBuf(Unpooled.wrappedBuffer(encoded))))));

        // A hand-built buffer claiming 11 placements, one past the cap, each with zero properties.
        FriendlyByteBuf forged = new FriendlyByteBuf(Unpooled.buffer());
        forged.m_130130_(11);
        for (int i = 0; i < 11; i++) {
            forged.m_130064_(new BlockPos(i, 0, 0)).m_130070_("minecraft:stone").m_130130_(0);
        }
        PlaceProjectionBlocksC2SPacket decoded = PlaceProjectionBlocksC2SPacket.decode(forged);
        // After decoding and re-encoding, the count read back is 10.
        assertEquals(10, new FriendlyByteBuf(Unpooled.wrappedBuffer(encode(decoded))).m_130242_());
    }
}
