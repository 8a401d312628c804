/*
 * Checks the size and format helpers of DisplayUtils: crop sizes for each crop ratio, the scaling
 * type for a mode, rotation steps in degrees, and frame byte sizes for each pixel format.
 */
package com.netease.nrtc.utility.display;

import com.netease.nrtc.base.Resolution;
import com.netease.nrtc.video.render.RenderCommon;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DisplayUtilsTest {

    @Test
    public void cropSizesKeepTheRatioInMultiplesOfFour() {
        assertEquals(new Resolution(640, 480), DisplayUtils.getAdjustedSize(640, 480, 0));
        // Ratio 1 crops 640x480 to 640x360, and the portrait 480x640 to 360x640, so the crop
        // follows the frame's orientation.
        assertEquals(new Resolution(640, 360), DisplayUtils.getAdjustedSize(640, 480, 1));
        assertEquals(new Resolution(360, 640), DisplayUtils.getAdjustedSize(480, 640, 1));
        // Ratio 4 gives a square with the shorter side, 480.
        assertEquals(new Resolution(480, 480), DisplayUtils.getAdjustedSize(640, 480, 4));
        assertEquals(new Resolution(1280, 960), DisplayUtils.getAdjustedSize(1280, 1000, 2));
        // A frame as small as 2x2 comes back unchanged.
        assertEquals(new Resolution(2, 2), DisplayUtils.getAdjustedSize(2, 2, 1));
        assertEquals(RenderCommon.ScalingType.SCALE_ASPECT_FILL, DisplayUtils.getScalingType(1));
        // Rotation step 3 is 3 × 90 = 270 degrees.
        assertEquals(270, DisplayUtils.rotationToDegrees(3));
    }

    @Test
    public void frameSizesFollowTheFormat() {
        // Format 1 is I420, one luma byte per pixel plus two quarter-size chroma planes: 640 × 480
        // × 3 / 2.
        assertEquals(640 * 480 * 3 / 2, DisplayUtils.getFrameSize(1, 640, 480));
        // An unlisted format is sized like I420, with chroma planes rounded up for odd sides: 3x3
        // luma is 9 bytes, plus two 2x2 planes.
        assertEquals(9 + 2 * 2 * 2, DisplayUtils.getFrameSize(999, 3, 3));
        // Formats 3, 15 and 11 use 3, 4 and 2 bytes per pixel for the 12 pixels of a 4x3 frame;
        // format 4 gives 0.
        assertEquals(12 * 3, DisplayUtils.getFrameSize(3, 4, 3));
        assertEquals(12 * 4, DisplayUtils.getFrameSize(15, 4, 3));
        assertEquals(12 * 2, DisplayUtils.getFrameSize(11, 4, 3));
        assertEquals(0, DisplayUtils.getFrameSize(4, 4, 3));
    }
}
