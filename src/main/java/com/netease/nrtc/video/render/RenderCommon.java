package com.netease.nrtc.video.render;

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
}
