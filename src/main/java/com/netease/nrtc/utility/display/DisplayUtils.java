/*
 * Converts Android display rotation into degrees, maps display-mode codes to render scaling types,
 * snaps a resolution to a chosen aspect ratio in 4-pixel steps, and computes raw frame byte sizes
 * per pixel-format code. All methods are static and keep no state.
 */
package com.netease.nrtc.utility.display;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.netease.nrtc.base.Resolution;
import com.netease.nrtc.video.render.RenderCommon;

public class DisplayUtils {
    /**
     * Reads the default display's current rotation constant and returns it as 0, 90, 180 or 270
     * through rotationToDegrees.
     */
    public static int getDisplayRotation(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = manager.getDefaultDisplay().getRotation();
        return rotationToDegrees(rotation);
    }

    /**
     * Mode 1 fills and mode 0 fits; mode 2 and any other value fall back to balanced scaling.
     */
    public static RenderCommon.ScalingType getScalingType(int displayMode) {
        switch (displayMode) {
            case 1:
                return RenderCommon.ScalingType.SCALE_ASPECT_FILL;
            case 0:
                return RenderCommon.ScalingType.SCALE_ASPECT_FIT;
            case 2:
            default:
                return RenderCommon.ScalingType.SCALE_ASPECT_BALANCED;
        }
    }

    /**
     * Scaling type 0 returns the size unchanged. Types 1 to 6 fit the largest box of that ratio
     * inside the input, and other types only round down to multiples of 4. Example, type 1 with
     * 1280x800: units are 320x200, the frame is landscape so the ratios are 9 and 16, and the
     * factor is min(200/9, 320/16) = 20, giving 320x180 units and so 1280x720.
     */
    public static Resolution getAdjustedSize(int width, int height, int scalingType) {
        if (scalingType != 0) {
            int xGCD = width / 4;
            int yGCD = height / 4;
            // Portrait or square input (height at least width) flips each ratio pair, so the
            // larger ratio term ends up scaling the longer side of the frame.
            boolean keepHeightWithRatio = yGCD >= xGCD;
            int xRatio = 0;
            int yRatio = 0;
            switch (scalingType) {
                case 1:
                    xRatio = keepHeightWithRatio ? 16 : 9;
                    yRatio = keepHeightWithRatio ? 9 : 16;
                    break;
                // 4:3
                case 2:
                    xRatio = keepHeightWithRatio ? 4 : 3;
                    yRatio = keepHeightWithRatio ? 3 : 4;
                    break;
                // 3:2
                case 3:
                    xRatio = keepHeightWithRatio ? 3 : 2;
                    yRatio = keepHeightWithRatio ? 2 : 3;
                    break;
                // 1:1
                case 4:
                    xRatio = 1;
                    yRatio = 1;
                    break;
                // 16:10
                case 5:
                    xRatio = keepHeightWithRatio ? 16 : 10;
                    yRatio = keepHeightWithRatio ? 10 : 16;
                    break;
                // 9:8
                case 6:
                    xRatio = keepHeightWithRatio ? 9 : 8;
                    yRatio = keepHeightWithRatio ? 8 : 9;
                    break;
            }

            // Unknown types leave both ratios at 0, so the fit is skipped and only the 4-pixel
            // rounding applies.
            if ((xRatio * yRatio) != 0) {
                int factor = Math.min((yGCD / xRatio), (xGCD / yRatio));
                xGCD = factor * yRatio;
                yGCD = factor * xRatio;
            }

            int adjustedWidth = xGCD * 4;
            int adjustedHeight = yGCD * 4;
            // A zero side, for example from an input narrower than 4 pixels or a factor of 0,
            // keeps the original size instead.
            if (adjustedWidth * adjustedHeight != 0) {
                width = adjustedWidth;
                height = adjustedHeight;
            }
        }

        return new Resolution(width, height);
    }

    /**
     * Any value other than the four Surface constants maps to 0.
     */
    public static int rotationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }

        return 0;
    }

    /**
     * Unlisted codes return 0. For the 4:2:0 codes, odd sizes round the chroma up: 3x3 gives 9 +
     * 2*(2*2) = 17 bytes.
     */
    public static int getFrameSize(int frameType, int width, int height) {
        if (frameType == 999) {
            // YUV 4:2:0: full luma plane plus two half-resolution chroma planes
            return width * height + 2 * (((width + 1) >> 1) * ((height + 1) >> 1));
        }

        switch (frameType) {
            case 1:
            case 2:
            case 10:
            case 13:
            case 14:
                // YUV 4:2:0: full luma plane plus two half-resolution chroma planes
                return width * height + 2 * (((width + 1) >> 1) * ((height + 1) >> 1));
            case 3:
                return width * height * 3;
            case 5:
            case 15:
                return width * height * 4;
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
                return width * height * 2;
            default:
                return 0;
        }
    }
}
