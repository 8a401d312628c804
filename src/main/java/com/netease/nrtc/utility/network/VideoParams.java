/*
 * Holds video settings (width, height, frame rate and a default bitrate) in volatile fields, with
 * argument checks on resolution and frame rate but none on bitrate.
 */
package com.netease.nrtc.utility.network;

import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.Resolution;

class VideoParams {

    private volatile int width, height;
    private volatile int frameRate;
    private volatile int defaultBitrate;

    VideoParams() {
        this.width = this.height = 0;
        this.frameRate = 15;
        // 800 * 1024 gives 819200, and width and height start at 0, so getResolution returns 0x0
        // until setResolution is called.
        this.defaultBitrate = 800 * 1024;
    }

    void setResolution(int width, int height) {
        // The product must be positive, so both sides must be nonzero and share a sign.
        Preconditions.checkArgument(width * height > 0);

        this.width = width;
        this.height = height;
    }

    void setFrameRate(int frameRate) {
        Preconditions.checkArgument(frameRate > 0);
        this.frameRate = frameRate;
    }

    Resolution getResolution() {
        // A new Resolution is built on each call from two separate volatile reads.
        return new Resolution(width, height);
    }

    int getFrameRate() {
        return frameRate;
    }

    void setDefaultBitrate(int bitrate) {
        this.defaultBitrate = bitrate;
    }

    int getDefaultBitrate() {
        return defaultBitrate;
    }
}
