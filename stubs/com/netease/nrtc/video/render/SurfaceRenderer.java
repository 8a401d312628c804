// Stand-in for the library's GL surface renderer (a view that draws frames with OpenGL): no view and no GL
// here. It takes the calls the engine makes and counts the frames drawn into it, keeping the last one's size.
package com.netease.nrtc.video.render;

import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.video.gl.EglBase;

public class SurfaceRenderer implements IVideoRender {
    private volatile long session;
    private volatile boolean attached;
    private volatile int frameCount;
    private volatile int frameWidth;
    private volatile int frameHeight;

    @Override
    public boolean isAttachedToSession() {
        return attached;
    }

    @Override
    public boolean attachToSession(long sessionId) {
        session = sessionId;
        attached = true;
        return true;
    }

    @Override
    public long getAttachedSession() {
        return session;
    }

    @Override
    public boolean isExternalRender() {
        return false;
    }

    @Override
    public boolean initialize() {
        return true;
    }

    @Override
    public void release() {
        attached = false;
    }

    public void init(EglBase.Context sharedContext, RendererEvents events) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setScalingType(RenderCommon.ScalingType scalingType) {
    }

    public void refreshLayout() {
    }

    /**
     * Counts the frame and keeps its size but draws nothing, unlike the library's OpenGL view.
     */
    public void renderFrame(VideoFrame frame) {
        frameWidth = frame.width;
        frameHeight = frame.height;
        frameCount++;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public String getFrameSize() {
        return frameWidth + "x" + frameHeight;
    }
}
