package com.netease.nrtc.video.sender;

import android.content.Context;

import com.netease.nrtc.engine.config.RawDataListener;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.video.engine.FrameInfo;
import com.netease.nrtc.video.engine.VideoCallback;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.render.IVideoRender;

/**
 * The local video: capture, preview, encode and send. The video engine holds one, made by {@link #create}.
 */
public abstract class SenderBase {

    /** @param transport gets each encoded frame as a packet ({@link RawDataListener#sendVideoData}) */
    public static SenderBase create(Context context, RawDataListener transport, VideoCallback listener) {
        return VideoSender.create(context, transport, listener);
    }

    public abstract void dispose();

    public abstract void setChannelId(long channelId);

    public abstract void setProtocolVersion(int protocol);

    /** @param ratio 0 none, 1 16:9, 2 4:3, 3 3:2, 4 1:1, 5 16:10, 6 9:8 */
    public abstract void setCropRatio(int ratio);

    public abstract void requestKeyFrame();

    /** the size the camera captures at */
    public abstract void setCaptureSize(int width, int height);

    public abstract void updateEncoderProfile(int bitrate, int fps, float scale);

    public abstract void setCodec(int videoFormat, boolean highProfile, boolean skipFrame);

    public abstract void setKeyFrameRequest(int open, int type);

    public abstract void setVideoProfile(int width, int height, int fps);

    public abstract void setRenderingEnabled(boolean enabled);

    public abstract boolean setupRenderer(IVideoRender renderer, boolean mirror, int scalingType);

    public abstract void setSendingEnabled(boolean enabled);

    public abstract boolean isSendingEnabled();

    public abstract int setCapturer(IVideoCapturer capturer);

    public abstract boolean isExternalCapture();

    public abstract void startCapture(boolean front, int width, int height, int fps);

    public abstract void stopCapture();

    public abstract boolean isCapturing();

    /** hands the native AV recorder at {@code recordingHandle} the local video */
    public abstract boolean registerAvRecording(long recordingHandle);

    /** the next local frame goes to {@link VideoCallback#onVideoFrame} (as a local one) */
    public abstract boolean takeSnapshot();

    public abstract void setDeviceOrientation(int orientation);

    public abstract void setCaptureOrientation(int orientation);

    public abstract void resetCodecIfNeeded();

    public abstract boolean isHardwareCodec();

    public abstract FrameInfo getProfileInfo();

    public abstract FrameInfo getEncodeInfo();

    public abstract FrameInfo getCaptureInfo();

    public abstract void setFrameFilterEnabled(boolean enabled);

    public abstract boolean isFrameFilterEnabled();

    public abstract int getFrameFilterFormat();

    public abstract int setFrameFilterFormat(int format);

    /** mirrors the local preview of a front camera */
    public abstract void setMirrorHorizontal(boolean mirror);

    public abstract boolean isMirrorHorizontal();

    /** mirrors what is sent of a front camera */
    public abstract void setMirrorVertical(boolean mirror);

    public abstract boolean isMirrorVertical();

    public abstract boolean setSharedEglContext(EglBase.Context context);
}
