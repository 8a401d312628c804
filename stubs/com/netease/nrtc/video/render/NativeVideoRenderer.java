// Stand-in for the native wrapper of a renderer, whose handle the native engine draws through: here the
// handle names this object, and a frame drawn through it goes to the renderer when that is a SurfaceRenderer
// (the app draws an external renderer itself).
package com.netease.nrtc.video.render;

import com.netease.nrtc.sdk.common.VideoFrame;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class NativeVideoRenderer {
    private static final Map<Long, NativeVideoRenderer> LIVE = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    public final long handle;
    private final IVideoRender renderer;

    public NativeVideoRenderer(IVideoRender renderer) {
        this.renderer = renderer;
        handle = NEXT_HANDLE.getAndIncrement();
        LIVE.put(handle, this);
    }

    public void dispose() {
        LIVE.remove(handle);
    }

    public static void draw(long handle, VideoFrame frame) {
        NativeVideoRenderer target = LIVE.get(handle);
        if (target != null && frame.data != null && target.renderer instanceof SurfaceRenderer) {
            ((SurfaceRenderer) target.renderer).renderFrame(frame);
        }
    }
}
