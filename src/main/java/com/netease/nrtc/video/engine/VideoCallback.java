/*
 * Declares the single listener that VideoEngine hands to both its local sender and its remote
 * channel manager at construction. Capture, rendering, receiving, codec, quality, mute and
 * per-channel state events all come back through it, and events about one channel carry that
 * channel's id.
 */
package com.netease.nrtc.video.engine;

import com.netease.nrtc.sdk.common.VideoFrame;

public interface VideoCallback {
    void startRendering(long channelId);
    void stopRendering(long channelId);
    void startReceiving(long channelId);
    void stopReceiving(long channelId);
    void onVideoSize(long channelId, int width, int height, int rotation);
    void onChannelEvent(long channelId, int eventId, String reason);
    void onChannelStatus(long channelId, boolean state, String detail);
    void setAutoRotate(boolean autoRotate);
    boolean onVideoFrame(VideoFrame videoFrame, boolean local);
    void setCodecInfo(long channelId, int codecInfo);
    void reset();
    void setDeviceOrientation(int orientation);

    void onCaptureStarted(boolean success);
    void onCaptureStopped();
    /** event: 1 opening, 2 error, 3 frozen, 4 closed, 5 opened, 10 switch done, 11 switch error */
    void onCameraEvent(long channelId, int event, String info);
    void onFirstFrameAvailable(long channelId);
    /** may rewrite the frame; false drops it */
    boolean onFrameFilter(VideoFrame videoFrame, boolean maybeDualInput);
    void onCodecRegistered(int codecType);
    void onVideoQuality(long channelId, int quality);
    void onPreviewReady(long channelId);
    void onStateChanged(long channelId, int state, int type, int errorCode);
    void onMuteChanged(long channelId, boolean muted, String msg);
}
