package com.netease.nrtc.video.codec;

/** The codec type codes and the names the config keys give them. */
public final class CodecNames {
    public static final int UNKNOWN = 0;
    /** software H.264 encoder */
    public static final int OPENH264 = 1;
    /** software decoder */
    public static final int FFMPEG = 2;
    /** raw I420 frames, no compression */
    public static final int I420 = 3;
    /** the device's MediaCodec H.264 */
    public static final int HW_H264 = 4;
    /** the software H.264 encoder set up for a call, which falls back to OPENH264 */
    public static final int OPENH264_CALL = 5;

    private static final String[] NAMES = {"unknown", "openh264", "ffmpeg", "i420", "hw_h264", "openh264_call"};

    private CodecNames() {
    }

    public static int toCodecType(String name) {
        for (int i = 1; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return UNKNOWN;
    }

    public static String getName(int codecType) {
        return codecType > 0 && codecType < NAMES.length ? NAMES[codecType] : NAMES[UNKNOWN];
    }
}
