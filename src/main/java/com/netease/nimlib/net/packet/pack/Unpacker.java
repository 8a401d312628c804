package com.netease.nimlib.net.packet.pack;

import com.netease.nimlib.net.packet.marshal.Marshallable;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a packet body. The layout is big-endian: byte and boolean take one byte (boolean: 0 or 1),
 * short two, int four, long eight. A string is an int byte count followed by the bytes in the given
 * charset; lists and maps are an int element count followed by the elements. Reading past the end
 * throws {@link java.nio.BufferUnderflowException}.
 */
public class Unpacker {
    private final ByteBuffer buffer;

    public Unpacker(byte[] data) {
        this(data, 0, data.length);
    }

    public Unpacker(byte[] data, int offset, int length) {
        buffer = ByteBuffer.wrap(data, offset, length).order(ByteOrder.BIG_ENDIAN);
    }

    public byte getByte() {
        return buffer.get();
    }

    public boolean getBoolean() {
        return buffer.get() != 0;
    }

    public short getShort() {
        return buffer.getShort();
    }

    public int getInt() {
        return buffer.getInt();
    }

    public long getLong() {
        return buffer.getLong();
    }

    public String getString(String charset) throws UnsupportedEncodingException {
        int length = getInt();
        if (length < 0 || length > buffer.remaining()) {
            throw new IllegalStateException("bad string length " + length);
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, charset);
    }

    public void unmarshal(Marshallable value) throws Exception {
        value.unmarshal(this);
    }
}
