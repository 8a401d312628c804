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
}
