/*
 * Chooses video encoder and decoder types and a quality level for the device. Codec choice first
 * looks for a codec named in ConfigStore, then for hardware that is available and configured.
 * Otherwise it weighs encoded area, the CpuInfo tier and the network type before falling back to
 * software. Level selection buckets the CPU tier, maps it through getLevelForTier and then clamps
 * it by network. Two static override flags, created by initHelpers, bypass the area and network
 * checks and re-enable the hardware helpers.
 */
package com.netease.nrtc.video.engine;

import android.content.Context;

import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.store.ConfigStore;
import com.netease.nrtc.utility.CpuInfo;
import com.netease.nrtc.utility.network.NetworkUtils;
import com.netease.nrtc.video.codec.CodecNames;
import com.netease.nrtc.video.codec.VideoHardwareDecoderHelper;
import com.netease.nrtc.video.codec.VideoHardwareEncoderHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class CodecSelector {
    /**
     * Null until initHelpers runs, so every method that reads either flag needs that call first.
     */
    private static AtomicBoolean encoderOverride;
    private static AtomicBoolean decoderOverride;

    /**
     * Resets both overrides to false by replacing the flags, which discards any override set
     * earlier, and enables both hardware helpers.
     */
    public static void initHelpers() {
        decoderOverride = new AtomicBoolean(false);
        encoderOverride = new AtomicBoolean(false);

        VideoHardwareDecoderHelper.enable();
        VideoHardwareEncoderHelper.enable();
    }

    /**
     * Requires a positive area, then buckets it against ascending upper bounds.
     */
    public static int getResolutionLevel(int width, int height) {
        int size = width * height;
        Preconditions.checkArgument(size > 0);

        long areaPx = size;

        if (areaPx <= 38400L) {
            // up to 240*160 = 38,400
            return 1;
        }
        else if (areaPx <= 101376L) {
            // 288P: 352*288 = 101,376
            return 2;
        }
        else if (areaPx <= 153600L) {
            // up to 480*320 = 153,600
            return 3;
        }
        else if (areaPx <= 307200) {
            // VGA: 640*480 = 307,200
            return 4;
        }
        else if (areaPx <= 518400) {
            // 540P: 960*540 = 518,400
            return 6;
        }
        else if (areaPx <= 921600) {
            // 720P: 1280*720 = 921,600
            return 5;
        }
        else if (areaPx <= 2073600) {
            // 1080P: 1920*1080 = 2,073,600
            return 7;
        }

        return 5;
    }

    /**
     * The switch and mapLevelToVariant agree for tiers 1, 2, 3, 5, 6 and 7; tier 4 and any other
     * tier both end at 6. Example: tier 4 hits the default and gets level 6, then
     * mapLevelToVariant case 4 returns 6.
     */
    public static int getLevelForTier(int tier) {
        int level;
        switch (tier) {
            case 1:
                level = 2;
                break;
            case 2:
                level = 3;
                break;
            case 3:
                level = 5;
                break;
            case 5:
                level = 10;
                break;
            case 6:
                level = 8;
                break;
            case 7:
                level = 11;
                break;
            default:
                level = 6;
        }

        return mapLevelToVariant(tier, level);
    }

    /**
     * Without the override, areas up to 153,600 stay in software, and on CPU tier 7 or above so do
     * areas up to 307,200; for example, 640x480 on tier 8 returns false. With the override the
     * helper is re-enabled first. Every case that gets past these checks returns the helper's
     * availability.
     */
    private static boolean shouldUseHwDecoder(int encodedWidth, int encodedHeight) {
        if (!decoderOverride.get()) {
            int encodedSize = encodedWidth * encodedHeight;

            if (encodedSize <= 153600L) {
                return false;
            }

            if (CpuInfo.getCpuTier() >= 7 && encodedSize <= 307200) {
                return false;
            }
        }
        else {
            VideoHardwareDecoderHelper.enable();
        }

        return VideoHardwareDecoderHelper.isAvailable();
    }

    /**
     * Without the override, areas up to 153,600 stay in software. Above that and below 307,200,
     * CPU tier 7 or above also stays in software when not on Wi-Fi. Example: 640x360 = 230,400 on
     * tier 8 over 4G returns false, while 640x480 = 307,200 lies outside the band and goes to
     * availability.
     */
    private static boolean shouldUseHwEncoder(Context context, int encodedWidth, int encodedHeight) {
        if (!encoderOverride.get()) {
            int encodedSize = encodedWidth * encodedHeight;

            if (encodedSize <= 153600L) {
                return false;
            }

            if (encodedSize > 153600L && encodedSize < 307200) {
                // 360p
                if (CpuInfo.getCpuTier() >= 7) {
                    int networkType = NetworkUtils.getNetworkType(context.getApplicationContext());
                    if (networkType != NetworkUtils.TYPE_WIFI) {
                        return false;
                    }
                }
            }
        }
        else {
            VideoHardwareEncoderHelper.enable();
        }

        return VideoHardwareEncoderHelper.isAvailable();
    }

    /**
     * Without the override, only 4G or Wi-Fi pass on to the availability check; with it, the
     * encoder helper is re-enabled first.
     */
    private static boolean isHwEncoderDeviceAllowed(Context context) {
        if (!encoderOverride.get()) {
            int networkType = NetworkUtils.getNetworkType(context.getApplicationContext());
            if (networkType != NetworkUtils.TYPE_4G) {
                if (networkType != NetworkUtils.TYPE_WIFI) {
                    return false;
                }
            }
        }
        else {
            VideoHardwareEncoderHelper.enable();
        }

        return VideoHardwareEncoderHelper.isAvailable();
    }

    public static void setEncoderOverride(boolean override) {
        encoderOverride.set(override);
    }

    public static boolean isEncoderOverride() {
        return encoderOverride.get();
    }

    public static boolean isDecoderOverride() {
        return decoderOverride.get();
    }

    public static void setDecoderOverride(boolean override) {
        decoderOverride.set(override);
    }

    public static boolean isHwEncoderSupported() {
        return VideoHardwareEncoderHelper.isSupported();
    }

    public static boolean isHwDecoderSupported() {
        return VideoHardwareDecoderHelper.isSupported();
    }

    public static boolean isEncoderAvailable() {
        return VideoHardwareEncoderHelper.isAvailable();
    }

    public static boolean isDecoderAvailable() {
        return VideoHardwareDecoderHelper.isAvailable();
    }

    public static void setHwEncoderEnabled(boolean enabled) {
        if (enabled) {
            VideoHardwareEncoderHelper.enable();
        }
        else {
            VideoHardwareEncoderHelper.disable();
        }
    }

    public static void setHwDecoderEnabled(boolean enabled) {
        if (enabled) {
            VideoHardwareDecoderHelper.enable();
        }
        else {
            VideoHardwareDecoderHelper.disable();
        }
    }

    /**
     * A non-empty encoder name in ConfigStore wins outright. Next comes an available hardware
     * encoder with a configured hardware encoder name, and last the area, CPU and network test.
     */
    public static int selectEncoderType(Context ctx, int codecFormat, int encodedWidth, int encodedHeight, boolean allowHw) {
        if (ConfigStore.contains(ConfigKeys.videoEncoder)) {
            String name = (String)ConfigStore.get(ConfigKeys.videoEncoder);
            if (StringUtils.isNotEmpty(name)) {
                return CodecNames.toCodecType(name);
            }
        }

        if (isEncoderAvailable() && ConfigStore.contains(ConfigKeys.h264HwEncoderName)) {
            return CodecNames.HW_H264;
        }
        else if (!shouldUseHwEncoder(ctx, encodedWidth, encodedHeight)) {
            // When hardware is not chosen, allowHw picks between the two software H.264 types.
            return allowHw ? CodecNames.OPENH264_CALL : CodecNames.OPENH264;
        }
        else {
            return CodecNames.HW_H264;
        }
    }

    /**
     * Uses the same order as the encoder: a configured decoder name, then available hardware with
     * a configured name, then the area and CPU test, falling back to FFMPEG.
     */
    public static int selectDecoderType(int codecFormat, int encodedWidth, int encodedHeight) {
        if (ConfigStore.contains(ConfigKeys.videoDecoder)) {
            String name = (String)ConfigStore.get(ConfigKeys.videoDecoder);
            if (StringUtils.isNotEmpty(name)) {
                return CodecNames.toCodecType(name);
            }
        }

        if (isDecoderAvailable() && ConfigStore.contains(ConfigKeys.h264HwDecoderName)) {
            return CodecNames.HW_H264;
        }
        else if (!shouldUseHwDecoder(encodedWidth, encodedHeight)) {
            return CodecNames.FFMPEG;
        }
        else {
            return CodecNames.HW_H264;
        }
    }

    /**
     * CPU tier 1 maps to level 2 and tiers 2 to 5 to level 3. Tiers 6, 7 and any others map to 6,
     * and tiers 8 to 10 map to 10 when the hardware encoder is allowed on this network and 6
     * otherwise. The result is then clamped.
     */
    private static int selectCodecByCpu(Context ctx, boolean swCodec) {
        int cpuTier = CpuInfo.getCpuTier();
        int level;

        switch (cpuTier) {
            case 1:
                level = getLevelForTier(1);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                level = getLevelForTier(2);
                break;
            case 6:
            case 7:
                level = getLevelForTier(4);
                break;
            case 8:
            case 9:
            case 10:
                if (isHwEncoderDeviceAllowed(ctx)) {
                    level = getLevelForTier(5);
                } else {
                    level = getLevelForTier(4);
                }
                break;
            default:
                level = getLevelForTier(4);
                break;
        }

        return clampLevel(ctx, level, swCodec);
    }

    /**
     * Off Wi-Fi and 4G, a level above 6 drops to 5 or 6; then a level above 10 drops to 6 or 10.
     * Example: level 11 over 3G with highTier true becomes 5, and level 11 on Wi-Fi with highTier
     * false becomes 10.
     */
    private static int clampLevel(Context ctx, int level, boolean highTier) {
        int network = NetworkUtils.getNetworkType(ctx.getApplicationContext());

        if (level > getLevelForTier(4)
                && network != NetworkUtils.TYPE_WIFI
                && network != NetworkUtils.TYPE_4G) {
            level = highTier ? getLevelForTier(3) : getLevelForTier(4);
        }

        if (level > getLevelForTier(5)) {
            level = highTier ? getLevelForTier(4) : getLevelForTier(5);
        }

        return level;
    }

    /**
     * Tier 1 gives 2, tiers 2 and 3 give 3, tiers 4 and 5 give 5, and any other tier gives 6.
     */
    private static int getCpuDefaultLevel() {
        int cpuTier = CpuInfo.getCpuTier();

        switch (cpuTier) {
            case 1:
                return getLevelForTier(1);
            case 2:
            case 3:
                return getLevelForTier(2);
            case 4:
            case 5:
                return getLevelForTier(3);
            default:
                return getLevelForTier(4);
        }
    }

    /**
     * Collapses the CpuInfo tier into three buckets: 1 and 2 give 0, 3 and 4 give 1, and
     * everything else gives 2.
     */
    public static int getCpuTier() {
        int cpu = CpuInfo.getCpuTier();

        switch (cpu) {
            case 1:
            case 2:
                return 0;  // Low-level
            case 3:
            case 4:
                return 1;  // Mid-level
            default:
                return 2;
        }
    }

    /**
     * Software codecs get the fixed level 11; otherwise the CPU default level applies.
     */
    public static int getFallbackLevel(boolean swCodec) {
        return swCodec ? 11 : getCpuDefaultLevel();
    }

    public static int selectCodecLevel(Context ctx, boolean swCodec) {
        return selectCodecByCpu(ctx, swCodec);
    }

    /**
     * Compares the mapped levels but returns the winning tier itself, not its level. On a tie it
     * returns b; for example, tiers 4 and 9 both map to 6, so 9 is returned.
     */
    public static int maxLevel(int a, int b) {
        return getLevelForTier(a) > getLevelForTier(b) ? a : b;
    }

    public static int getFixedLevel(boolean swCodec) {
        return 5;
    }

    /**
     * Tiers 1 to 7 have fixed levels; any other tier returns the caller's default.
     */
    public static int mapLevelToVariant(int tier, int defaultLevel) {
        switch (tier) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 10;
            case 6:
                return 8;
            case 7:
                return 11;
            default:
                return defaultLevel;
        }
    }

    /**
     * Only codec type 4 counts as hardware.
     */
    public static boolean isHardwareCodec(int codecType) {
        switch (codecType) {
            case 1:
                 return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return true;
            case 5:
                return false;
            default:
                return false;
        }
    }
}
