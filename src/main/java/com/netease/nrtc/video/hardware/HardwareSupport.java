package com.netease.nrtc.video.hardware;

import com.netease.nrtc.video.codec.VideoHardwareDecoderHelper;
import com.netease.nrtc.video.codec.VideoHardwareEncoderHelper;

/** What the device's hardware H.264 codec can do. */
public final class HardwareSupport {
    public static final int ENCODER = 1;
    public static final int DECODER = 2;

    private HardwareSupport() {
    }

    /** @return {@link #ENCODER} and {@link #DECODER} or-ed for what the device has */
    public static int getLevel() {
        return (VideoHardwareEncoderHelper.isSupported() ? ENCODER : 0)
                | (VideoHardwareDecoderHelper.isSupported() ? DECODER : 0);
    }
}
