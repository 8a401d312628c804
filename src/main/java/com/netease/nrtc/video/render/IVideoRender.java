package com.netease.nrtc.video.render;

/**
 * Where a channel's video is drawn. A renderer belongs to one session (channel) at a time. An external
 * renderer is the app's own; otherwise it is a {@link SurfaceRenderer}, which the engine sets up.
 */
public interface IVideoRender {
    boolean isAttachedToSession();

    /**
     * False means it could not attach; the channel manager then refuses this renderer.
     */
    boolean attachToSession(long sessionId);

    long getAttachedSession();

    boolean isExternalRender();

    boolean initialize();

    void release();
}
