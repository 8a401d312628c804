/*
 * Keeps one record for each remote channel, keyed by channel id, holding its native decode
 * pipeline, its state flags and its running counters. Every public method that reads or changes
 * that map is synchronized on the manager, so state changes and frame input never interleave. A
 * channel has to be created first: calls with an unknown id do nothing and return false or null. A
 * packet passed to inputFrame is unpacked, checked against the channel's protocol version,
 * counted, decoded with the decoder selectDecoder picked from the codec info and frame size, and
 * then drawn or handed out as a snapshot.
 */
package com.netease.nrtc.video;

import android.content.Context;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.utility.display.DisplayUtils;
import com.netease.nrtc.video.codec.CodecNames;
import com.netease.nrtc.video.engine.CodecSelector;
import com.netease.nrtc.video.engine.ReceiveStatistics;
import com.netease.nrtc.video.engine.VideoCallback;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.packet.builder.Packetizer;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.nrtc.video.render.NativeVideoRenderer;
import com.netease.nrtc.video.render.SurfaceRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The remote video channels, one a peer: each reads the packets fed to it while it is receiving, decodes them
 * on its native pipeline and, while it is rendering, draws them into its renderer. The channel's changes go to
 * the {@link VideoCallback}.
 */
public class VideoChannelManager {
    private static final String TAG = "VideoChannelManager";

    private final VideoCallback callback;
    /**
     * Only createChannel adds entries and only destroyChannel removes them; all access happens
     * under the manager's lock.
     */
    private final Map<Long, Channel> channels = new HashMap<>();
    /**
     * Null until updateSharedEglContext is called; it is read only when a SurfaceRenderer is first
     * set up, so renderers set up earlier keep the context they got.
     */
    private EglBase.Context eglContext;

    /**
     * Per-channel state. The counters add up from creation and are read by getReceiveStatistics;
     * width, height and rotation start at 0, so the first frame with a nonzero size counts as a
     * size change.
     */
    private static class Channel {
        final VideoNative pipeline = new VideoNative();
        int protocolVersion;
        int codecInfo;
        /**
         * Stays the software decoder until selectDecoder sees a nonzero frame size.
         */
        int decoderType = CodecNames.FFMPEG;
        boolean receiving;
        boolean rendering;
        boolean snapshot;
        IVideoRender renderer;
        NativeVideoRenderer nativeRenderer;
        long frames, bytes, keyFrames, rendered, dropped;
        int width, height, rotation;
    }

    public VideoChannelManager(Context context, VideoCallback callback) {
        this.callback = callback;
    }

    /** @param protocolVersion the packet protocol the peer sends with */
    public synchronized void createChannel(long channelId, int protocolVersion) {
        // A second create for the same id is ignored: the existing pipeline and protocol version
        // are kept and no status callback fires.
        if (channels.containsKey(channelId)) {
            return;
        }
        Channel channel = new Channel();
        channel.protocolVersion = protocolVersion;
        channel.pipeline.init(channelId);
        channels.put(channelId, channel);
        callback.onChannelStatus(channelId, true, "created");
    }

    public synchronized void destroyChannel(long channelId) {
        // The channel leaves the map before it is released; an unknown id does nothing and fires
        // no callback.
        Channel channel = channels.remove(channelId);
        if (channel != null) {
            release(channel);
            callback.onChannelStatus(channelId, false, "destroyed");
        }
    }

    public synchronized void dispose() {
        // Iterates over a copy of the keys because destroyChannel removes entries from the map,
        // which would break iteration over the live key set.
        for (Long channelId : new ArrayList<>(channels.keySet())) {
            destroyChannel(channelId);
        }
        callback.reset();
    }

    public synchronized void setCodecInfo(long channelId, int codecInfo) {
        Channel channel = channels.get(channelId);
        if (channel != null) {
            channel.codecInfo = codecInfo;
            // The new codec info changes the decoder only once the channel has seen a frame with a
            // nonzero size.
            selectDecoder(channel);
            callback.setCodecInfo(channelId, codecInfo);
        }
    }

    public synchronized void setProtocolVersion(long channelId, int protocolVersion) {
        Channel channel = channels.get(channelId);
        if (channel != null) {
            // Later packets whose header carries another version are counted as dropped in
            // inputFrame.
            channel.protocolVersion = protocolVersion;
        }
    }

    public synchronized void startReceiving(long channelId) {
        Channel channel = channels.get(channelId);
        // Acts only when the state changes, so a repeated start fires no second callback; the
        // rendering and stop methods below follow the same rule.
        if (channel != null && !channel.receiving) {
            channel.receiving = true;
            callback.startReceiving(channelId);
        }
    }

    public synchronized boolean isReceiving(long channelId) {
        Channel channel = channels.get(channelId);
        return channel != null && channel.receiving;
    }

    public synchronized void stopReceiving(long channelId) {
        Channel channel = channels.get(channelId);
        if (channel != null && channel.receiving) {
            channel.receiving = false;
            callback.stopReceiving(channelId);
        }
    }

    public synchronized void startRendering(long channelId) {
        Channel channel = channels.get(channelId);
        if (channel != null && !channel.rendering) {
            channel.rendering = true;
            callback.startRendering(channelId);
        }
    }

    public synchronized void stopRendering(long channelId) {
        Channel channel = channels.get(channelId);
        if (channel != null && channel.rendering) {
            channel.rendering = false;
            callback.stopRendering(channelId);
        }
    }

    /**
     * Gives the channel its renderer (null takes it away). A renderer attached to another session is refused.
     *
     * @param mode the scaling type, see {@link DisplayUtils#getScalingType(int)}
     */
    public synchronized boolean setupRemoteRenderer(long channelId, IVideoRender renderer, boolean mirror, int mode) {
        Channel channel = channels.get(channelId);
        if (channel == null) {
            return false;
        }
        // A new renderer must already belong to this channel or be able to attach to it now, and
        // an external one must also initialize; passing the current renderer again skips all of
        // this.
        if (renderer != null && renderer != channel.renderer) {
            boolean attached = renderer.isAttachedToSession() ? renderer.getAttachedSession() == channelId
                    : renderer.attachToSession(channelId);
            // Because of operator precedence, initialize is called only for an external renderer
            // that did attach.
            if (!attached || renderer.isExternalRender() && !renderer.initialize()) {
                Trace.error(TAG, channelId, "renderer refused, it belongs to " + renderer.getAttachedSession());
                return false;
            }
            // A renderer that is not external is treated as a SurfaceRenderer and gets the current
            // shared EGL context.
            if (!renderer.isExternalRender()) {
                ((SurfaceRenderer) renderer).init(eglContext, null);
            }
        }
        // Mirror, scaling and layout are applied on every call, so calling again with the same
        // renderer updates its display settings.
        if (renderer != null && !renderer.isExternalRender()) {
            SurfaceRenderer surface = (SurfaceRenderer) renderer;
            surface.setMirror(mirror);
            surface.setScalingType(DisplayUtils.getScalingType(mode));
            surface.refreshLayout();
        }
        // On replacement the old renderer and its native wrapper are released before the new one
        // is stored; passing null only detaches.
        if (renderer != channel.renderer) {
            releaseRenderer(channel);
            channel.renderer = renderer;
            if (renderer != null) {
                channel.nativeRenderer = new NativeVideoRenderer(renderer);
                channel.pipeline.setRenderer(channel.nativeRenderer.handle);
            }
        }
        return true;
    }

    /**
     * A packet from the peer (made by {@link Packetizer#pack}); taken only while the channel receives, and
     * drawn while it renders.
     *
     * @param type the transport's flag for it (2 for a key frame)
     */
    public synchronized void inputFrame(long channelId, int type, byte[] data, int timestamp) {
        Channel channel = channels.get(channelId);
        // Packets for unknown or non-receiving channels are dropped without being counted.
        if (channel == null || !channel.receiving) {
            return;
        }
        EncodedFrame frame = new EncodedFrame();
        // unpack returns -1 for a malformed packet, so both malformed packets and version
        // mismatches count as dropped; for example, a channel on version 2 drops a packet whose
        // first byte is 1.
        if (Packetizer.unpack(data, data.length, frame) != channel.protocolVersion) {
            ++channel.dropped;
            return;
        }
        ++channel.frames;
        // Bytes include the 24-byte header, since the whole packet length is added.
        channel.bytes += data.length;
        if (frame.keyFrame) {
            ++channel.keyFrames;
        }
        // A change in any of the three values, such as 640x480 followed by 1280x720, or a rotation
        // change alone, records the new values, picks the decoder again and reports the size.
        if (frame.width != channel.width || frame.height != channel.height || frame.rotation != channel.rotation) {
            channel.width = frame.width;
            channel.height = frame.height;
            channel.rotation = frame.rotation;
            selectDecoder(channel);
            callback.onVideoSize(channelId, frame.width, frame.height, frame.rotation);
        }
        VideoFrame decoded = new VideoFrame();
        // A failed decode is counted as dropped and nothing is drawn; a pending snapshot stays
        // pending for a later frame.
        if (channel.pipeline.decodeFrame(channel.decoderType, frame, decoded) != 0) {
            ++channel.dropped;
            return;
        }
        if (channel.rendering && channel.renderer != null) {
            channel.pipeline.render();
            ++channel.rendered;
        }
        // The flag is cleared before the callback, so only one frame goes out for each request.
        if (channel.snapshot) {
            channel.snapshot = false;
            callback.onVideoFrame(decoded, false);
        }
    }

    /** hands the native AV recorder at {@code recordingHandle} the channel's video */
    public synchronized boolean registerAvRecording(long channelId, long recordingHandle) {
        Channel channel = channels.get(channelId);
        return channel != null && channel.pipeline.setRecorder(recordingHandle);
    }

    /** the channel's next frame goes to {@link VideoCallback#onVideoFrame} */
    public synchronized boolean takeSnapshot(long channelId) {
        Channel channel = channels.get(channelId);
        // Frames are decoded only while the channel receives, so a snapshot can be requested only
        // then.
        if (channel == null || !channel.receiving) {
            return false;
        }
        channel.snapshot = true;
        return true;
    }

    public void setDeviceOrientation(int orientation) {
        callback.setDeviceOrientation(orientation);
    }

    public void setAutoRotate(boolean autoRotate) {
        callback.setAutoRotate(autoRotate);
    }

    /** chooses the decoders again, as the hardware codec settings may have changed */
    public synchronized void refreshVideoCodec() {
        // Channels that have not yet seen a nonzero size keep the decoder they have.
        for (Channel channel : channels.values()) {
            selectDecoder(channel);
        }
    }

    public synchronized boolean isUsingHwDecoder(long channelId) {
        Channel channel = channels.get(channelId);
        return channel != null && CodecSelector.isHardwareCodec(channel.decoderType);
    }

    public synchronized ReceiveStatistics getReceiveStatistics(long channelId) {
        Channel c = channels.get(channelId);
        return c == null ? null
                : new ReceiveStatistics(c.frames, c.bytes, c.keyFrames, c.rendered, c.dropped, c.width, c.height);
    }

    /** the context renderers set up from now on share */
    public synchronized void updateSharedEglContext(EglBase.Context context) {
        eglContext = context;
    }

    private void selectDecoder(Channel channel) {
        // Guards against choosing a decoder for an unknown 0x0 size.
        if (channel.width * channel.height > 0) {
            channel.decoderType = CodecSelector.selectDecoderType(channel.codecInfo, channel.width, channel.height);
        }
    }

    private void release(Channel channel) {
        // The renderer is released before the pipeline, so the pipeline never outlives its
        // renderer binding.
        releaseRenderer(channel);
        channel.pipeline.release();
    }

    private void releaseRenderer(Channel channel) {
        // The pipeline drops the native handle before the wrapper is disposed, so it never holds a
        // disposed handle.
        channel.pipeline.setRenderer(0L);
        if (channel.nativeRenderer != null) {
            channel.nativeRenderer.dispose();
            channel.nativeRenderer = null;
        }
        if (channel.renderer != null) {
            channel.renderer.release();
            channel.renderer = null;
        }
    }
}
