/*
 * Holds an immutable video size and frame rate; toString gives, for example, 640x480@15 for width
 * 640, height 480 and fps 15.
 */
package com.netease.nrtc.video.engine;

/** A video size and frame rate. */
public class FrameInfo {
    public final int width;
    public final int height;
    public final int fps;

    public FrameInfo(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + fps;
    }
}
