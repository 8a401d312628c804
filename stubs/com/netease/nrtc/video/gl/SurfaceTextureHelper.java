// Stand-in for the SurfaceTexture helper (an OES texture a camera draws into, on its own GL thread): no GL
// here, so it never holds a texture frame; it keeps its thread until it is disposed.
package com.netease.nrtc.video.gl;

import android.os.HandlerThread;

public class SurfaceTextureHelper {
    private final HandlerThread thread;

    private SurfaceTextureHelper(String threadName) {
        thread = new HandlerThread(threadName);
        thread.start();
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void returnTextureFrame() {
    }

    public void dispose() {
        thread.quit();
    }
}
