// Stand-in for the SurfaceTexture helper (an OES texture a camera draws into, on its own GL thread): no GL
// here, so it never holds a texture frame.
package com.netease.nrtc.video.gl;

public class SurfaceTextureHelper {
    private SurfaceTextureHelper() {
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void returnTextureFrame() {
    }
}
