// Stand-in for the native video engine (the JNI library that converts, scales, filters, encodes, decodes and
// draws video): it does none of that. A frame handed in is kept as it is; once an encoder is registered, each
// encode hands the committed frame's bytes back through the encoded callback at the registered size, as a key
// frame first and after a key-frame request; a decoded frame is the packet's data; rendering hands the last
// frame to the renderer whose handle it holds.
package com.netease.nrtc.video;

import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;
import com.netease.nrtc.video.render.NativeVideoRenderer;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class VideoNative {
    private FrameEncodedCallback encodedCallback;
    private long rendererHandle;
    private final VideoFrame input = new VideoFrame();
    private final VideoFrame frame = new VideoFrame();
    private int codecType;
    private int encoderWidth;
    private int encoderHeight;
    private boolean keyFrameDue;

    public void init(long id) {
    }

    public void setEncodedCallback(FrameEncodedCallback callback) {
        encodedCallback = callback;
    }

    public void setSenderHelper(NativeSenderHelper helper) {
    }

    public boolean bindSession(long id) {
        return true;
    }

    public void setEglContext(Object context) {
    }

    public void setSurfaceTextureHelper(SurfaceTextureHelper helper) {
    }

    public void setFrameRate(float fps) {
    }

    public void setBitrate(int bitrate) {
    }

    public void setRenderer(long handle) {
        rendererHandle = handle;
    }

    /** the recorder at the handle would get the video; here it is only accepted */
    public boolean setRecorder(long handle) {
        return true;
    }

    public void requestKeyFrame() {
        keyFrameDue = true;
    }

    public int registerEncoder(int codecType, int width, int height, int fps, int bitrate, int maxBitrate,
                               int coreLevel, boolean highProfile, String options) {
        this.codecType = codecType;
        encoderWidth = width;
        encoderHeight = height;
        keyFrameDue = true;
        return 0;
    }

    /** no GL here: texture frames are refused */
    public int inputTextureFrame(int width, int height, int textureId, float[] matrix, int rotation, long timestamp,
                                 boolean sending, boolean rendering, int renderRotation) {
        return -1;
    }

    public int inputBufferFrame(byte[] data, int length, int format, int width, int height, int rotation,
                                boolean flip, int cropWidth, int cropHeight, int scaledWidth, int scaledHeight,
                                byte[] filterOut, int filterFormat) {
        set(input, Arrays.copyOf(data, length), scaledWidth, scaledHeight, format, rotation);
        if (filterOut != null) {
            System.arraycopy(data, 0, filterOut, 0, Math.min(length, filterOut.length));
        }
        return 0;
    }

    public int commitFrame(byte[] data, byte[] mirror, int format, int length, int width, int height,
                           boolean passthrough, int rotation) {
        if (passthrough) {
            set(frame, input.data, input.width, input.height, input.format, rotation);
        } else {
            set(frame, Arrays.copyOf(data, length), width, height, format, rotation);
        }
        return 0;
    }

    public void encodeFrame(boolean mirrorDual, long timestamp, int rotation, int displayRotation,
                            boolean mirrorSingle) {
        if (encodedCallback == null || codecType == 0 || frame.data == null) {
            return;
        }
        byte frameType = (byte) (keyFrameDue ? 1 : 0);
        keyFrameDue = false;
        encodedCallback.onEncoded(ByteBuffer.wrap(frame.data), frame.dataLen, encoderWidth, encoderHeight,
                frameType, (byte) codecType, timestamp, rotation);
    }

    public void renderFrame(boolean mirrorDual, int rotation, boolean mirrorSingle) {
        render();
    }

    public void render() {
        NativeVideoRenderer.draw(rendererHandle, frame);
    }

    /** the packet's data is taken as the decoded frame (I420) */
    public int decodeFrame(int decoderType, EncodedFrame in, VideoFrame out) {
        set(frame, in.data, in.width, in.height, 1, in.rotation);
        set(out, in.data, in.width, in.height, 1, in.rotation);
        return 0;
    }

    public void release() {
        encodedCallback = null;
        rendererHandle = 0;
        codecType = 0;
    }

    private static void set(VideoFrame f, byte[] data, int width, int height, int format, int rotation) {
        f.data = data;
        f.dataLen = data.length;
        f.width = width;
        f.height = height;
        f.format = format;
        f.rotation = rotation;
    }
}
