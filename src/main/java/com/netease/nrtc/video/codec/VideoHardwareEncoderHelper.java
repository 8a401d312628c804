/*
 * Decides whether the hardware H.264 encoder may be used; the decoder helper calls the same
 * hasHardwareAvc scan with encoder set to false.
 */
package com.netease.nrtc.video.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.store.ConfigStore;

/**
 * The device's hardware H.264 encoder: available when it is switched on, not blacklisted for this device
 * ({@link ConfigKeys#hwEncoderH264Blacklist}) and MediaCodecList lists one.
 */
public final class VideoHardwareEncoderHelper {
    /**
     * Volatile, so a call to enable or disable on one thread is seen by isAvailable on another.
     */
    private static volatile boolean enabled = true;

    private VideoHardwareEncoderHelper() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isSupported() {
        return hasHardwareAvc(true);
    }

    public static boolean isAvailable() {
        // Checks run in short-circuit order: first the flag, then the per-device blacklist, where
        // only a stored Boolean.TRUE counts, and only then the codec list scan.
        return enabled && !Boolean.TRUE.equals(ConfigStore.get(ConfigKeys.hwEncoderH264Blacklist)) && isSupported();
    }

    /** Whether MediaCodecList has a hardware H.264 ("video/avc") encoder, or decoder. */
    static boolean hasHardwareAvc(boolean encoder) {
        try {
            // A new REGULAR_CODECS list is built on every call, and any RuntimeException from the
            // platform makes the answer false.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder() != encoder || isSoftware(info)) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }

    private static boolean isSoftware(MediaCodecInfo info) {
        // API 29 and later report software-only codecs directly; older releases fall back to the
        // platform's own software codec name prefixes.
        if (Build.VERSION.SDK_INT >= 29) {
            return info.isSoftwareOnly();
        }
        String name = info.getName().toLowerCase();
        return name.startsWith("omx.google.") || name.startsWith("c2.android.");
    }
}
