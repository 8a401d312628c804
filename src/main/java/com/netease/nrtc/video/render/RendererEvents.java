package com.netease.nrtc.video.render;

/** The owner of a {@link SurfaceRenderer}, handed to it at {@code init}. */
public interface RendererEvents {
}
