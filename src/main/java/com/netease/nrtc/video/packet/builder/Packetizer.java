package com.netease.nrtc.video.packet.builder;

import com.netease.nrtc.video.EncodedFrame;

import java.nio.ByteBuffer;

/**
 * One encoded frame as one packet: a {@value #HEADER_SIZE}-byte header, big-endian, then the frame's data.
 * Header: protocol version (1 byte), frame type (1), flags (1: bit 0 key frame), payload type (1),
 * sequence (1), packet index (1), width (2), height (2), rotation (2), timestamp (8), data length (4).
 */
public class Packetizer {
    public static final int HEADER_SIZE = 24;

    /** @return the packet's length in {@code out}, which must hold the header and the data */
    public int pack(EncodedFrame frame, byte[] out, int protocolVersion) {
        ByteBuffer buffer = ByteBuffer.wrap(out);
        buffer.put((byte) protocolVersion).put(frame.frameType).put((byte) (frame.keyFrame ? 1 : 0))
                .put(frame.payloadType).put(frame.sequence).put((byte) frame.packetIndex)
                .putShort((short) frame.width).putShort((short) frame.height).putShort((short) frame.rotation)
                .putLong(frame.timestamp).putInt(frame.dataLen)
                .put(frame.data, 0, frame.dataLen);
        return buffer.position();
    }

    /**
     * Reads a packet made by {@link #pack} back into {@code out} (with a copy of the data).
     *
     * @return the packet's protocol version, or -1 when it is not a whole packet
     */
    public static int unpack(byte[] packet, int length, EncodedFrame out) {
        if (packet == null || length < HEADER_SIZE || length > packet.length) {
            return -1;
        }
        ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
        int version = buffer.get() & 0xff;
        out.frameType = buffer.get();
        out.keyFrame = (buffer.get() & 1) != 0;
        out.payloadType = buffer.get();
        out.sequence = buffer.get();
        out.packetIndex = buffer.get() & 0xff;
        out.width = buffer.getShort() & 0xffff;
        out.height = buffer.getShort() & 0xffff;
        out.rotation = buffer.getShort();
        out.timestamp = buffer.getLong();
        out.dataLen = buffer.getInt();
        if (out.dataLen != buffer.remaining()) {
            return -1;
        }
        out.data = new byte[out.dataLen];
        buffer.get(out.data);
        return version;
    }
}
