// Stand-in for the EGL wrapper (an EGL display, context and surface): no EGL here; it keeps the context it
// was made with.
package com.netease.nrtc.video.gl;

public class EglBase {
    private final Context context;

    EglBase(Context context) {
        this.context = context;
    }

    public Context getEglContext() {
        return context;
    }

    public void release() {
    }

    /** an EGL context to share */
    public static class Context {
        final Object eglContext;

        Context(Object eglContext) {
            this.eglContext = eglContext;
        }
    }
}
