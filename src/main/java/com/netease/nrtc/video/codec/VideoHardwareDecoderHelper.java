package com.netease.nrtc.video.codec;

import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.store.ConfigStore;

/**
 * The device's hardware H.264 decoder: available when it is switched on, not blacklisted for this device
 * ({@link ConfigKeys#hwDecoderH264Blacklist}) and MediaCodecList lists one.
 */
public final class VideoHardwareDecoderHelper {
    private static volatile boolean enabled = true;

    private VideoHardwareDecoderHelper() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isSupported() {
        return VideoHardwareEncoderHelper.hasHardwareAvc(false);
    }

    public static boolean isAvailable() {
        return enabled && !Boolean.TRUE.equals(ConfigStore.get(ConfigKeys.hwDecoderH264Blacklist)) && isSupported();
    }
}
