package com.netease.nrtc.video.render;

import android.opengl.Matrix;

/** What renderers share. */
public class RenderCommon {

    /** How a frame fills a view of another aspect ratio. */
    public enum ScalingType {
        /** the whole frame, with bars */
        SCALE_ASPECT_FIT,
        /** the whole view, cropping the frame */
        SCALE_ASPECT_FILL,
        /** between the two */
        SCALE_ASPECT_BALANCED
    }

    /** a * b, for 4x4 column-major (GL) matrices */
    public static float[] multiplyMatrices(float[] a, float[] b) {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, a, 0, b, 0);
        return result;
    }

    /** flips texture coordinates left to right: x -> 1 - x */
    public static float[] mirrorMatrix() {
        return new float[]{
                -1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                1, 0, 0, 1};
    }
}
