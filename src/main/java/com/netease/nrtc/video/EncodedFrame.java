package com.netease.nrtc.video;

/** One encoded video frame, as the sender packs it and the receiver reads it back. */
public class EncodedFrame {
    public byte[] data;
    public int dataLen;
    public int width;
    public int height;
    public int rotation;
    public long timestamp;
    /** 1 for a key frame */
    public byte frameType;
    /** the codec type that made the data */
    public byte payloadType;
    /** counts key frames, 0..126 */
    public byte sequence;
    public int packetIndex;
    public boolean keyFrame;
}
