// Stand-in for Minecraft's FriendlyByteBuf, not the game's code: a packet's bytes, held in a
// netty ByteBuf, with the game's ways of writing VarInts, strings, enums and block positions.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public FriendlyByteBuf writeInt(int value) {
        buf.writeInt(value);
        return this;
    }

    public int readInt() {
        return buf.readInt();
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /**
     * Writes three ints, twelve bytes in all, where the game packs a position into one long, so
     * the byte layouts differ.
     */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        buf.writeInt(pos.m_123341_());
        buf.writeInt(pos.m_123342_());
        buf.writeInt(pos.m_123343_());
        return this;
    }

    public BlockPos m_130135_() {
        return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
    }

    /**
     * No length limit is checked here, while the game's writeUtf throws for strings over 32767
     * characters.
     */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        byte[] bytes = new byte[m_130242_()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
