// Stand-in for Minecraft 1.20.1.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.ByteBuffer;

/**
 * A Netty buffer with Minecraft's encodings.
 */
public class FriendlyByteBuf {

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /**
     * Writes a var-long: 7 bits a byte, low bits first, the high bit set while more follow.
     */
    public FriendlyByteBuf m_130103_(long value) {
        while ((value & ~0x7FL) != 0) {
            source.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte((int) value);
        return this;
    }

    // Reads a var-long.
    public long m_130258_() {
        long value = 0;
        byte next;
        int shift = 0;
        do {
            next = source.readByte();
            value |= (long) (next & 0x7F) << shift;
            shift += 7;
        } while ((next & 0x80) != 0);
        return value;
    }

    public void writeBytes(ByteBuffer bytes) {
        source.writeBytes(bytes);
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public byte readByte() {
        return source.readByte();
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public boolean isReadable() {
        return source.isReadable();
    }

    public void retain() {
        source.retain();
    }

    public void release() {
        source.release();
    }
}
