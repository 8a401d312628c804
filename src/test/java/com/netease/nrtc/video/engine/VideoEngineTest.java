/*
 * Runs a real VideoEngine against a capturer that pushes raw I420 frames and a Recorder that
 * stands in for both the transport and the app. start() sets the engine up in a fixed order: local
 * channel, capturer, profile, preview, then sending. Each push waits for the nrtc_video_tx thread
 * and then moves the fake clock 33 ms, so the engine sees a 30 fps source. The tests check which
 * frames become packets, their key-frame flags, frame-rate limits and crop sizes. They also cover
 * the remote receive and render path, whose packets are the ones the engine sent.
 */
package com.netease.nrtc.video.engine;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.nrtc.engine.config.RawDataListener;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.utility.display.DisplayUtils;
import com.netease.nrtc.video.EncodedFrame;
import com.netease.nrtc.video.packet.builder.Packetizer;
import com.netease.nrtc.video.render.SurfaceRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoEngineTest {
    public static final long LOCAL = 1001;
    public static final long REMOTE = 2002;
    /**
     * 320 × 240 × 3 / 2 = 115200 bytes, the size of one I420 frame at the sending size.
     */
    private static final int FRAME_BYTES = DisplayUtils.getFrameSize(1, 320, 240);

    private final Recorder out = new Recorder();
    private final PushCapturer capturer = new PushCapturer();
    private VideoEngine engine;

    @Before
    public void setUp() {
        // Every test starts with an engine already sending at 320x240 and 30 fps.
        engine = start(out, capturer);
    }

    @After
    public void tearDown() {
        // The engine's threads are ended after each test.
        engine.dispose();
    }

    @Test
    public void pushedFramesArriveAsPacketsKeyFrameFirstAndOnRequest() {
        for (int i = 1; i <= 4; i++) {
            capturer.push(320, 240, i);
        }
        // The request lands between frames 4 and 5, so frame 5 comes out as a key frame.
        engine.forceKeyFrame();
        capturer.push(320, 240, 5);
        // the sender lets the first two frames go by
        assertEquals(Arrays.asList(2, 0, 2), out.flags);
        EncodedFrame frame = new EncodedFrame();
        assertEquals(2, Packetizer.unpack(out.packets.get(1), out.packets.get(1).length, frame));
        // The packet is the header plus the full raw frame, so the payload carries the I420 bytes
        // unchanged.
        assertEquals(Packetizer.HEADER_SIZE + FRAME_BYTES, out.packets.get(1).length);
        // Packet 1 is frame 4, so its last byte holds the fill value 4.
        assertEquals("320x240 4", frame.width + "x" + frame.height + " " + frame.data[FRAME_BYTES - 1]);
    }

    @Test
    public void refusesFramesOfWrongSizeOrFormat() {
        // A length that does not match 320x240 in I420 gives -2, format 2 gives -5, and a rotation
        // of 45 gives -3.
        assertEquals(-2, capturer.observer.onByteBufferFrameCaptured(new byte[100], 100, 320, 240, 0, 30, 1, 0, false));
        assertEquals(-5, capturer.observer.onByteBufferFrameCaptured(new byte[FRAME_BYTES], FRAME_BYTES, 320, 240,
                0, 30, 2, 0, false));
        assertEquals(-3, capturer.observer.onByteBufferFrameCaptured(new byte[FRAME_BYTES], FRAME_BYTES, 320, 240,
                45, 30, 1, 0, false));
    }

    @Test
    public void framesAboveTheMaximumFpsAreDropped() {
        // The profile keeps 320x240 but caps the frame rate at 10 fps.
        engine.setVideoProfile(320, 240, 10);
        for (int i = 0; i < 30; i++) {
            capturer.push(320, 240, i);
        }
        // a 30 fps source under a 10 fps limit: every third frame, less the two let go by
        assertEquals(8, out.packets.size());
        // The capability reported afterwards uses the 10 fps cap.
        assertEquals(10, engine.getRealCapability().fps);
    }

    @Test
    public void sendingOffSendsNothingWhilePreviewContinues() {
        SurfaceRenderer preview = new SurfaceRenderer();
        assertTrue(engine.setupLocalRenderer(preview, 0, false));
        engine.startRendering(LOCAL);
        // Sending stops, but the preview started by start() keeps running.
        engine.stopSending();
        for (int i = 0; i < 4; i++) {
            capturer.push(320, 240, i);
        }
        assertFalse(engine.isSending());
        assertEquals(0, out.packets.size());
        // All four frames reached the preview even though none was sent.
        assertEquals(4, preview.getFrameCount());
        engine.startSending();
        for (int i = 0; i < 3; i++) {
            capturer.push(320, 240, i);
        }
        // After sending restarts, two frames are let go by again, so three pushes give one packet
        // while the preview counts all seven.
        assertEquals(1, out.packets.size());
        assertEquals(7, preview.getFrameCount());
    }

    @Test
    public void remoteChannelReceivesAndRendersUntilStopped() {
        // Five pushes give three packets: frame 3 as a key frame, then frames 4 and 5.
        for (int i = 1; i <= 5; i++) {
            capturer.push(320, 240, i);
        }
        SurfaceRenderer view = new SurfaceRenderer();
        engine.createChannel(REMOTE, 2);
        assertTrue(engine.setupRemoteRenderer(view, REMOTE, 0, false));
        // This input arrives before startReceiving and is not counted in the statistics.
        engine.inputFrame(REMOTE, 2, out.packets.get(0), 0);
        engine.startReceiving(REMOTE);
        engine.startRendering(REMOTE);
        // The snapshot is answered through onVideoFrame with the next rendered frame, whose first
        // byte is 3 from packet 0.
        assertTrue(engine.takeSnapshot(REMOTE));
        engine.inputFrame(REMOTE, 2, out.packets.get(0), 0);
        // Flag 0 marks this as a delta frame.
        engine.inputFrame(REMOTE, 0, out.packets.get(1), 0);
        engine.stopReceiving(REMOTE);
        // After stopReceiving, this packet is not counted or rendered.
        engine.inputFrame(REMOTE, 0, out.packets.get(2), 0);

        ReceiveStatistics stats = engine.getReceiveStatistics(REMOTE);
        // Two frames were received, one of them a key frame, and both were rendered at 320x240.
        assertEquals("2 1 2 320x240", stats.frames + " " + stats.keyFrames + " " + stats.renderedFrames + " "
                + stats.width + "x" + stats.height);
        assertEquals(2, view.getFrameCount());
        assertFalse(engine.isReceiving(REMOTE));
        // The events show the order the engine reports them, with the video size known after the
        // first decoded frame.
        assertEquals(Arrays.asList("startReceiving 2002", "startRendering 2002", "videoSize 2002 320x240",
                "snapshot remote 320x240 3", "stopReceiving 2002"), out.channelEvents);
    }

    @Test
    public void cropRatioAndProfileChangesReachTheEncoderRegistration() {
        for (int i = 0; i < 3; i++) {
            capturer.push(320, 240, i);
        }
        assertEquals("320x240", size(engine.getRealCapability()));
        // Crop ratio 1 only takes effect with the next frame.
        engine.setFixedCropRatio(1);
        // the same profile again keeps the crop change pending
        engine.setVideoProfile(320, 240, 30);
        capturer.push(320, 240, 0);
        // With crop ratio 1 and a 320x240 profile, the engine reports 424x240, keeping the profile
        // height.
        assertEquals("424x240", size(engine.getRealCapability()));
        engine.setVideoProfile(160, 120, 30);
        capturer.push(320, 240, 0);
        // With a 160x120 profile the size halves to 212x120.
        assertEquals("212x120", size(engine.getRealCapability()));
        // The encoder was registered three times: at the start, after the crop, and after the new
        // profile.
        assertEquals(3, out.codecsRegistered);
    }

    @Test
    public void aCropChangeAfterAScaleDownEncodesAtTheCropsFullSize() {
        for (int i = 0; i < 3; i++) {
            capturer.push(320, 240, i);
        }
        // The 0.5 scale factor lowers the encoding size for the next frame.
        engine.setBitrate(0, 0, 0.5f);
        capturer.push(320, 240, 0);
        // Crop ratio 4 asks for a square from the 320x240 frames.
        engine.setFixedCropRatio(4);
        capturer.push(320, 240, 0);
        EncodedFrame frame = new EncodedFrame();
        byte[] last = out.packets.get(out.packets.size() - 1);
        Packetizer.unpack(last, last.length, frame);
        // The last packet is 240x240, the crop's full size with no 0.5 scaling.
        assertEquals("240x240", frame.width + "x" + frame.height);
        assertEquals("240x240", size(engine.getRealCapability()));
    }

    @Test
    public void disposeEndsTheCapturersTextureThread() throws Exception {
        // The engine is disposed here, before tearDown runs, so the capturer's thread can be
        // checked.
        engine.dispose();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("VideoCapturer")) {
                // Each thread named VideoCapturer gets up to 5 s to end before it is checked.
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
    }

    private static String size(FrameInfo info) {
        return info.width + "x" + info.height;
    }

    /** An engine sending at 320x240 from the given capturer, local channel {@link #LOCAL}. */
    public static VideoEngine start(Recorder out, PushCapturer capturer) {
        // initHelpers resets the codec selection first, so the encoder choice does not depend on
        // earlier tests.
        CodecSelector.initHelpers();
        // The Recorder is passed twice, as the raw data listener for packets and as the callback
        // for channel events.
        VideoEngine engine = new VideoEngine(RuntimeEnvironment.getApplication(), out, out);
        engine.create();
        engine.setLocalChannel(LOCAL);
        engine.setupVideoCapturer(capturer);
        engine.setVideoProfile(320, 240, 30);
        // Preview starts before sending, at the same size and rate as the profile.
        engine.startPreview(false, 320, 240, 30);
        engine.startSending();
        return engine;
    }

    /** An app's capturer, as a 30 fps source. */
    public static class PushCapturer implements IVideoCapturer {
        /**
         * Set by the engine through registerObserver; push and the start and stop callbacks all go
         * through it.
         */
        IVideoCapturer.VideoCapturerObserver observer;

        public void registerObserver(VideoCapturerObserver observer) {
            // A null observer is ignored, so an earlier one stays registered.
            if (observer != null) {
                this.observer = observer;
            }
        }

        public void onStart() {
            observer.onCapturerStarted(true);
        }

        public void onStop() {
            observer.onCapturerStopped();
        }

        /** Pushes an I420 frame whose bytes are all {@code fill}, waits for the sender, then lets 33 ms pass. */
        public void push(int width, int height, int fill) {
            // The buffer is one I420 frame of the given size, with every byte the fill value so
            // frames can be told apart after decoding.
            byte[] frame = new byte[DisplayUtils.getFrameSize(1, width, height)];
            Arrays.fill(frame, (byte) fill);
            // Format 1 and rotation 0, with the fake clock's current time as the timestamp.
            observer.onByteBufferFrameCaptured(frame, frame.length, width, height, 0, 30, 1,
                    SystemClock.elapsedRealtime(), false);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().getName().equals("nrtc_video_tx") && looper.getThread().isAlive()) {
                    // Running the sender thread's pending work makes the frame's packet, if any,
                    // appear before push returns.
                    shadowOf(looper).idle();
                }
            }
            // 33 ms between frames makes a source of about 30 fps.
            ShadowSystemClock.advanceBy(Duration.ofMillis(33));
        }
    }

    /** The transport and the app: keeps the packets sent and what the engine reports. */
    public static class Recorder implements RawDataListener, VideoCallback {
        /**
         * Synchronized lists, since the engine's threads add to them while the test reads them.
         */
        public final List<byte[]> packets = Collections.synchronizedList(new ArrayList<>());
        public final List<Integer> flags = Collections.synchronizedList(new ArrayList<>());
        public final List<String> channelEvents = Collections.synchronizedList(new ArrayList<>());
        /**
         * Counts encoder registrations; volatile so the test thread reads the engine thread's
         * latest value.
         */
        public volatile int codecsRegistered;

        public void sendVideoData(byte[] data, int length, int flag) {
            // Only the first length bytes are kept, as a copy.
            packets.add(Arrays.copyOf(data, length));
            flags.add(flag);
        }

        public void onCodecRegistered(int codecType) {
            codecsRegistered++;
        }

        public void startReceiving(long channelId) {
            channelEvents.add("startReceiving " + channelId);
        }

        public void stopReceiving(long channelId) {
            channelEvents.add("stopReceiving " + channelId);
        }

        public void startRendering(long channelId) {
            channelEvents.add("startRendering " + channelId);
        }

        public void stopRendering(long channelId) {
            channelEvents.add("stopRendering " + channelId);
        }

        public void onVideoSize(long channelId, int width, int height, int rotation) {
            channelEvents.add("videoSize " + channelId + " " + width + "x" + height);
        }

        public boolean onVideoFrame(VideoFrame frame, boolean local) {
            // The first byte of the frame is recorded, so a snapshot can be traced to the frame's
            // fill value.
            channelEvents.add("snapshot " + (local ? "local " : "remote ") + frame.width + "x" + frame.height + " "
                    + frame.data[0]);
            // Returns true for every snapshot frame.
            return true;
        }

        public void onDataReceived(byte[] data, int offset, int length) {
        }

        public void onDataSent(byte[] data, int offset, int length) {
        }


        public void onChannelEvent(long channelId, int eventId, String reason) {
        }

        public void onChannelStatus(long channelId, boolean state, String detail) {
        }

        public void setAutoRotate(boolean autoRotate) {
        }

        public void setCodecInfo(long channelId, int codecInfo) {
        }

        public void reset() {
        }

        public void setDeviceOrientation(int orientation) {
        }

        public void onCaptureStarted(boolean success) {
        }

        public void onCaptureStopped() {
        }

        public void onCameraEvent(long channelId, int event, String info) {
        }

        public void onFirstFrameAvailable(long channelId) {
        }

        public boolean onFrameFilter(VideoFrame videoFrame, boolean maybeDualInput) {
            // Every frame passes the filter.
            return true;
        }

        public void onVideoQuality(long channelId, int quality) {
        }

        public void onPreviewReady(long channelId) {
        }

        public void onStateChanged(long channelId, int state, int type, int errorCode) {
        }

        public void onMuteChanged(long channelId, boolean muted, String msg) {
        }
    }
}
