package com.netease.nrtc.sdk.common;

/**
 * A raw video frame as the frame filter sees it; the filter may rewrite any field. {@code dataMirror} holds
 * the mirrored copy when the frame comes in two forms ({@code dualInput}).
 */
public class VideoFrame {
    public byte[] data;
    public byte[] dataMirror;
    public boolean dualInput;
    public int width;
    public int height;
    public int dataLen;
    public int rotation;
    public int format;
}
