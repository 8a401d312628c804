/*
 * Immutable snapshot of one remote channel's receive counters and its current frame size, all set
 * once in the constructor.
 */
package com.netease.nrtc.video.engine;

/** What a remote channel has received and rendered so far. */
public class ReceiveStatistics {
    public final long frames;
    public final long bytes;
    public final long keyFrames;
    public final long renderedFrames;
    /** packets that could not be read or decoded */
    public final long droppedFrames;
    public final int width;
    public final int height;

    public ReceiveStatistics(long frames, long bytes, long keyFrames, long renderedFrames, long droppedFrames,
                             int width, int height) {
        this.frames = frames;
        this.bytes = bytes;
        this.keyFrames = keyFrames;
        this.renderedFrames = renderedFrames;
        this.droppedFrames = droppedFrames;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // For example, 10 frames, 2048 bytes, 1 key frame, 9 rendered, 1 dropped at 640x480 gives
        // {frames:10, bytes:2048, keyFrames:1, rendered:9, dropped:1, size:640x480}.
        return "{frames:" + frames + ", bytes:" + bytes + ", keyFrames:" + keyFrames + ", rendered:"
                + renderedFrames + ", dropped:" + droppedFrames + ", size:" + width + "x" + height + "}";
    }
}
