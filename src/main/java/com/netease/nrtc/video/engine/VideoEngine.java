/*
 * Fronts the video pipeline: one SenderBase handles the local capture, encode and send path, and
 * one VideoChannelManager handles remote channels. Per-channel calls are routed by comparing the
 * id with localChannel, which stays 0 until setLocalChannel. Construction builds both parts, but
 * every guarded method does nothing and returns a default until create() sets the initialized
 * flag. dispose() clears the flag and releases both parts once.
 */
package com.netease.nrtc.video.engine;

import android.content.Context;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.config.RawDataListener;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.video.VideoChannelManager;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.gl.EglContextHelper;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.nrtc.video.sender.SenderBase;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLContext;

public class VideoEngine {
    private static final String TAG = "VideoEngine";
    /**
     * Receives every local-stream call: capture, local renderer, encoder settings and sending.
     */
    private SenderBase videoCore = null;
    /**
     * Receives calls for remote channels: creation, receiving, codec info and remote renderers.
     */
    private VideoChannelManager channels = null;
    /**
     * Defaults to 0, so before setLocalChannel a channel id of 0 is treated as local by the
     * routing methods.
     */
    private long localChannel;
    /**
     * Set by create() and cleared by dispose(); every method that checks it returns early while it
     * is false.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Builds both parts and passes the same callback to each, but leaves the engine uninitialized
     * until create().
     */
    public VideoEngine(Context context, RawDataListener videoRawDataRender, VideoCallback videoCallback) {
        videoCore = SenderBase.create(context, videoRawDataRender, videoCallback);
        channels = new VideoChannelManager(context, videoCallback);
        Trace.info(TAG, "video engine create");
    }

    public void dispose() {
        // compareAndSet makes disposal run at most once and only after create(); a second call, or
        // a call before create(), does nothing.
        if (initialized.compareAndSet(true, false)) {
            Trace.info(TAG, "vie dispose start");

            videoCore.dispose();
            channels.dispose();

            // Once the parts are nulled they must not be reached again; the cleared flag keeps the
            // guarded methods from touching them.
            videoCore = null;
            channels = null;

            Trace.info(TAG, "vie dispose done");
        }
    }

    /**
     * Only raises the flag and always reports success, because the parts were already built by the
     * constructor.
     */
    public boolean create() {
        Trace.info(TAG, "create");
        initialized.set(true);

        return true;
    }

    /**
     * Logs and returns false when not initialized, so each caller can return early with its own
     * default value.
     */
    private boolean isInitialized() {
        if (!this.initialized.get()) {
            Trace.info(TAG, "vie engine not initialized");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Also tells the sender its channel id, so the sender and later routing agree on which channel
     * is local.
     */
    public void setLocalChannel(long channelId) {
        Trace.info(TAG, "set local channel :" + channelId);
        if (!this.isInitialized()) {
            return;
        }

        this.localChannel = channelId;
        this.videoCore.setChannelId(channelId);
    }

    public void createChannel(long channelId, int type) {
        Trace.info(TAG, "create channel :" + channelId + ",ver " + type);
        if (!this.isInitialized()) {
            return;
        }

        this.channels.createChannel(channelId, type);
    }

    public void destroyChannel(long channelId) {
        Trace.info(TAG, "destroy channel :" + channelId);
        if (!this.isInitialized()) {
            return;
        }

        this.channels.destroyChannel(channelId);
    }

    /**
     * The crop ratio applies only to the local sender.
     */
    public void setFixedCropRatio(int ratio) {
        Trace.info(TAG, "set fixed crop ratio :" + ratio);
        if (!this.isInitialized()) {
            return;
        }

        this.videoCore.setCropRatio(ratio);
    }

    public void forceKeyFrame() {
        Trace.verbose(TAG, "force key frame ");
        if (!this.isInitialized()) {
            return;
        }

        this.videoCore.requestKeyFrame();
    }

    public void setCaptureSize(int width, int height) {
        if (!this.isInitialized()) {
            return;
        }

        this.videoCore.setCaptureSize(width, height);
    }

    /**
     * Forwards bitrate in bits per second, frame rate and a scale factor to the sender's encoder
     * profile in one call.
     */
    public void setBitrate(int bitrate, int fps, float scaleF) {
        Trace.verbose(TAG, "set bitrate: " + bitrate + "bps, fps:" + fps + ", scale:" + scaleF);
        if (!this.isInitialized()) {
            return;
        }

        this.videoCore.updateEncoderProfile(bitrate, fps, scaleF);
    }

    public void setVideoCodecInfo(long channelId, int format, boolean highProfile, boolean skipFrame) {
        Trace.info(TAG, "set video codec info: channel " + channelId + ",format " + format + ",highProfile " + highProfile + ",skipFrame " + skipFrame);
        if (!this.isInitialized()) {
            return;
        }

        // Only an exact match with localChannel goes to the local encoder; any other id, including
        // 0 once a local id is set, is treated as remote.
        if (channelId == localChannel) {
            videoCore.setCodec(format, highProfile, skipFrame);
        } else {
            channels.setCodecInfo(channelId, format);
        }

    }

    /**
     *  本地视频，远端视频通道协议变化同步
     */
    public void setProtocolVersion(long channelId, int type) {
        Trace.info(TAG, "set protocol version: channel " + channelId + ",version " + type);
        if (!this.isInitialized()) {
            return;
        }

        if (channelId == localChannel) {
            videoCore.setProtocolVersion(type);
        } else {
           channels.setProtocolVersion(channelId, type);
        }
    }

    public void startRendering(long channelId) {
        Trace.info(TAG, "start rending:  " + channelId);
        if (!this.isInitialized()) {
            return;
        }

        // Unlike codec and protocol routing, id 0 also counts as local here, so local rendering
        // can be toggled before or without setLocalChannel.
        if (channelId == this.localChannel || channelId == 0L) {
            videoCore.setRenderingEnabled(true);
        } else {
            channels.startRendering(channelId);
        }
    }

    public void stopRendering(long channelId) {
        Trace.info(TAG, "stop rending:  " + channelId);
        if (!this.isInitialized()) {
            return;
        }

        // Mirrors startRendering: only ids that are neither local nor 0 go to the channel manager.
        if (channelId != localChannel && channelId != 0L) {
            channels.stopRendering(channelId);
        } else {
            videoCore.setRenderingEnabled(false);
        }
    }

    /**
     * Local renderer setup goes to the sender; remote setup below needs the channel id and goes to
     * the channel manager.
     */
    public boolean setupLocalRenderer(IVideoRender localRender, int renderMode, boolean renderMirror) {
        Trace.info(TAG, "setup local video renderer");
        if (!isInitialized()) {
            return false;
        }

        return videoCore.setupRenderer(localRender, renderMirror, renderMode);
    }

    public boolean setupRemoteRenderer(IVideoRender remoteRender, long channelId, int renderMode, boolean renderMirror) {
        Trace.info(TAG, "setup remote video renderer");
        if (!isInitialized()) {
            return false;
        }

        return channels.setupRemoteRenderer(channelId, remoteRender, renderMirror, renderMode);
    }

    /**
     * Sending is a flag on the sender, and isSending reads the same flag back.
     */
    public void startSending() {
        Trace.info(TAG, "start sending");

        if (!this.isInitialized()) {
            return;
        }

        videoCore.setSendingEnabled(true);
    }

    public void stopSending() {
        Trace.info(TAG, "stop sending");

        if (!this.isInitialized()) {
            return;
        }

        videoCore.setSendingEnabled(false);
    }

    public boolean isSending() {
        Trace.verbose(TAG, "sending?");
        if (!this.isInitialized()) {
            return false;
        }

        return videoCore.isSendingEnabled();
    }

    /**
     * Receiving is tracked per channel by the channel manager; the local id gets no special case
     * here.
     */
    public void startReceiving(long channelId) {
        Trace.info(TAG, "start receiving: " + channelId);

        if (!this.isInitialized()) {
            return;
        }

        channels.startReceiving(channelId);
    }

    public boolean isReceiving(long channelId) {
        Trace.info(TAG, "receiving: " + channelId + "?");
        if (!this.isInitialized()) {
            return false;
        }

        return channels.isReceiving(channelId);
    }

    public void stopReceiving(long channelId) {
        Trace.info(TAG, "stop receiving: " + channelId);

        if (!this.isInitialized()) {
            return;
        }

        channels.stopReceiving(channelId);
    }

    /**
     * Starts capture on the sender with camera facing, requested size and rotation in degrees;
     * stopPreview stops the same capture.
     */
    public void startPreview(boolean front, int width, int height, int degree) {
        Trace.info(TAG, "start preview");

        if (!this.isInitialized()) {
            return;
        }

        videoCore.startCapture(front, width, height, degree);
    }

    public int setupVideoCapturer(IVideoCapturer videoCapturer) {
        Trace.info(TAG, "setup video capturer");

        if (!this.isInitialized()) {
            // Returns -501 when the engine is not initialized, otherwise the sender's own result
            // code.
            return -501;
        }

        return videoCore.setCapturer(videoCapturer);
    }

    public boolean isUsingExternalCapturer() {
        Trace.info(TAG, "is using external video capturer?");
        if (!this.isInitialized()) {
            return false;
        }

        return videoCore.isExternalCapture();
    }

    public void stopPreview() {
        Trace.info(TAG, "stop preview");

        if (!this.isInitialized()) {
            return;
        }

        videoCore.stopCapture();
    }

    public void inputFrame(long channelId, int type, byte[] data, int timestamp) {
        if (!this.isInitialized()) {
            return;
        }

        // Passes received frame data for a channel straight to the channel manager.
        channels.inputFrame(channelId, type, data, timestamp);
    }

    /**
     * Does not check initialization, so it also works before create() and after dispose().
     */
    public int getHardwareSupportLevel() {
        return com.netease.nrtc.video.hardware.HardwareSupport.getLevel();
    }

    public boolean registerAvRecording(long channelId, long recordingHandle) {
        Trace.info(TAG, "register av recording:" + channelId);
        if (!this.isInitialized()) {
            return false;
        }

        // Here the local stream is chosen by id 0 alone, not by localChannel.
        if (channelId == 0L) {
            return videoCore.registerAvRecording(recordingHandle);
        } else {
            return channels.registerAvRecording(channelId, recordingHandle);
        }
    }

    public void setDeviceOrientation(int degree) {
        Trace.info(TAG, "set device orientation:" + degree);
        if (!this.isInitialized()) {
            return;
        }

        // Device orientation goes to both sides, while capture orientation below only reaches the
        // sender.
        videoCore.setDeviceOrientation(degree);
        channels.setDeviceOrientation(degree);
    }

    public void setCaptureOrientation(int degree) {
        Trace.info(TAG, "set capture orientation:" + degree);
        if (!this.isInitialized()) {
            return;
        }

        videoCore.setCaptureOrientation(degree);
    }

    public void setVideoAutoRotate(boolean auto) {
        Trace.info(TAG, "set video auto rotate:" + auto);
        if (!this.isInitialized()) {
            return;
        }

        channels.setAutoRotate(auto);
    }

    public boolean takeSnapshot(long channelId) {
        Trace.info(TAG, "take snapshot:" + channelId);
        if (!isInitialized()) {
            return false;
        } else {
            // Snapshots route like codec info: an exact localChannel match goes to the sender, and
            // anything else goes to the channel manager.
            return channelId == localChannel ? videoCore.takeSnapshot() : channels.takeSnapshot(channelId);
        }
    }

    public void refreshVideoCodec(boolean local) {
        Trace.info(TAG, "refresh video codec:" + local);
        if (!isInitialized()) {
            return;
        }

        // local true asks the sender to reset its codec if needed; false asks the channel manager
        // to refresh instead.
        if (local) {
            videoCore.resetCodecIfNeeded();
        } else {
            channels.refreshVideoCodec();
        }
    }

    public boolean isUsingHwEncoder() {
        Trace.info(TAG, "is using hw encoder?");
        if (!this.isInitialized()) {
            return false;
        }

        return videoCore.isHardwareCodec();
    }

    public boolean isUsingHwDecoder(long channelId) {
        Trace.info(TAG, "is using hw decoder:" + channelId);
        if (!this.isInitialized()) {
            return false;
        }

        return channels.isUsingHwDecoder(channelId);
    }


    /**
     * While uninitialized it returns a new FrameInfo(352, 288, 15); the two capability getters
     * below use the same default.
     */
    public FrameInfo getRequestedCapability() {
        Trace.info(TAG, "requested capability");
        if (!this.isInitialized()) {
            return new FrameInfo(352, 288, 15);
        }

        return this.videoCore.getProfileInfo();
    }

    public FrameInfo getRealCapability() {
        Trace.verbose(TAG, "real capability");
        if (!this.isInitialized()) {
            return new FrameInfo(352, 288, 15);
        }

        return this.videoCore.getEncodeInfo();
    }

    public FrameInfo getCameraCapability() {
        Trace.verbose(TAG, "camera capability");
        if (!this.isInitialized()) {
            return new FrameInfo(352, 288, 15);
        }

        return this.videoCore.getCaptureInfo();
    }

    /**
     * Caps the sender's video profile, which getRequestedCapability reads back.
     */
    public void setVideoProfile(int maxwidth, int maxheight, int maxframerate) {
        Trace.info(TAG, "set video profile: "+ maxwidth + "x" + maxheight + "@" + maxframerate);
        if (!this.isInitialized()) {
            return;
        }

        this.videoCore.setVideoProfile(maxwidth, maxheight, maxframerate);
    }

    public boolean isCapturing() {
        Trace.info(TAG, "is capturing?");
        if (!this.isInitialized()) {
            return false;
        }

        return videoCore.isCapturing();
    }

    /**
     * The frame filter setting lives on the sender only; the channel manager is not told.
     */
    public void setFrameFilter(boolean enable) {
        Trace.info(TAG, "set frame filter: " + enable);
        if (!this.isInitialized()) {
            return;
        }

        this.videoCore.setFrameFilterEnabled(enable);
    }

    public boolean isFrameFilterEnabled() {
        Trace.info(TAG, "frame filter?");
        if (!this.isInitialized()) {
            return false;
        }

        return this.videoCore.isFrameFilterEnabled();
    }

    /**
     * Reports 13 as the format while uninitialized.
     */
    public int getFrameFilterFormat() {
        Trace.info(TAG, "frame filter format?");
        if (!this.isInitialized()) {
            return 13;
        }

        return this.videoCore.getFrameFilterFormat();
    }

    public void setFrameFilterFormat(int format) {
        Trace.info(TAG, "set frame filter format:" + format);
        if (!this.isInitialized()) {
            return;
        }

        this.videoCore.setFrameFilterFormat(format);
    }

    public ReceiveStatistics getReceiveStatistics(long channelId) {
        Trace.verbose(TAG, "get receive channel statistics:" + channelId);
        if (!this.isInitialized()) {
            // Returns null while uninitialized, so callers must handle a missing result.
            return null;
        }

        return this.channels.getReceiveStatistics(channelId);
    }

    public void setFrontCameraPreviewMirror(boolean mirror) {
        Trace.info(TAG, "set front camera preview mirror:" + mirror);
        if (!this.isInitialized()) {
            return;
        }

        // Preview mirroring is stored as the sender's horizontal mirror, and transport mirroring
        // below as its vertical mirror.
        this.videoCore.setMirrorHorizontal(mirror);
    }

    public boolean isFrontCameraPreviewMirror() {
        Trace.info(TAG, "is front camera preview mirror?");
        if (!this.isInitialized()) {
            return false;
        }

        return this.videoCore.isMirrorHorizontal();
    }

    public void setFrontCameraTransportMirror(boolean mirror) {
        Trace.info(TAG, "set front camera transport mirror:" + mirror);
        if (!this.isInitialized()) {
            return;
        }

        this.videoCore.setMirrorVertical(mirror);
    }

    public boolean isFrontCameraTransportMirror() {
        Trace.info(TAG, "is front camera transport mirror?");
        if (!this.isInitialized()) {
            return false;
        }

        return this.videoCore.isMirrorVertical();
    }

    /**
     * Wraps a javax.microedition EGL context so the sender and the channels share it; a null
     * context is passed on as null to both.
     */
    public boolean updateSharedEglContext(EGLContext ctx) {
        Trace.info(TAG, "update shared egl context");
        if (!isInitialized()) {
            return false;
        } else {
            EglBase.Context wrapedCtx = null;
            if (ctx != null) {
                wrapedCtx = EglContextHelper.wrap(ctx);
            }

            videoCore.setSharedEglContext(wrapedCtx);
            channels.updateSharedEglContext(wrapedCtx);

            return true;
        }
    }

    /**
     * Same as the other overload but for an android.opengl EGL context; once initialized it stores
     * the wrapped context in both parts and returns true.
     */
    public boolean updateSharedEglContext(android.opengl.EGLContext ctx) {
        Trace.info(TAG, "update shared egl context");
        if (!this.isInitialized()) {
            return false;
        }

        EglBase.Context wrapedCtx = null;
        if (ctx != null)
            wrapedCtx = EglContextHelper.wrap(ctx);

        this.videoCore.setSharedEglContext(wrapedCtx);
        this.channels.updateSharedEglContext(wrapedCtx);
        return true;
    }
}
