// Stand-in for the EGL helpers: wraps an app's EGL context (EGL10 or EGL14) and makes an EglBase sharing one.
package com.netease.nrtc.video.gl;

public final class EglContextHelper {
    private EglContextHelper() {
    }

    public static EglBase.Context wrap(javax.microedition.khronos.egl.EGLContext context) {
        return new EglBase.Context(context);
    }

    public static EglBase.Context wrap(android.opengl.EGLContext context) {
        return new EglBase.Context(context);
    }

    public static EglBase create(EglBase.Context sharedContext) {
        return new EglBase(sharedContext);
    }
}
