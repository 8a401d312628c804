/*
 * Drives RtcSignalling with JSON messages from one uid and records every callback in a queue, as
 * text, so the order of events can be compared. Each state message with a serial is answered
 * through onSignalingData with {"c":100,"v":{"serial":N}} before its state callbacks. A state
 * change is reported only when the message is complete and the state actually changes. Callbacks
 * may come from another thread, so next() blocks for up to the given time and returns null if
 * nothing arrives.
 */
package com.netease.nrtc.engine.config;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtcSignallingTest {
    /**
     * A blocking queue lets the test thread wait for callbacks made on the signalling thread.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final RtcSignalling signalling = new RtcSignalling(new RtcSignalling.SignalingCallback() {
        public void onSignalingData(String data, long uid) {
            events.add(uid + " <- " + data);
        }

        public void onKeyFrameRequested(long uid) {
            events.add("key " + uid);
        }

        public void onAudioMuteChanged(long uid, boolean mute) {
            events.add("mute " + uid + " " + mute);
        }

        public void onCameraChanged(long uid, boolean open) {
            events.add("camera " + uid + " " + open);
        }

        public void onModeChanged(long uid, int mode) {
            events.add("mode " + uid + " " + mode);
        }
    });

    @After
    public void tearDown() {
        // shutdown runs after every test so no signalling thread outlives it.
        signalling.shutdown();
    }

    private String next(long waitMs) throws InterruptedException {
        return events.poll(waitMs, TimeUnit.MILLISECONDS);
    }

    @Test
    public void incomingStatesAreAcknowledgedAndReportedOncePerSerial() throws Exception {
        // Before start, handleIncoming refuses the message with -1, and nothing reaches the queue.
        assertEquals(-1, signalling.handleIncoming("{\"c\":1}", 7));
        signalling.start();
        signalling.handleIncoming("{\"c\":3,\"v\":{\"serial\":4,\"camera\":false}}", 7);
        // Serial 3 is older than 4, and serial 5 repeats camera off. Both are acknowledged, but
        // neither raises a camera callback.
        signalling.handleIncoming("{\"c\":3,\"v\":{\"serial\":3,\"camera\":true}}", 7);
        signalling.handleIncoming("{\"c\":3,\"v\":{\"serial\":5,\"camera\":false}}", 7);
        // A c 10 message carries several states; mode is reported before camera.
        signalling.handleIncoming("{\"c\":10,\"v\":{\"serial\":6,\"camera\":true,\"mode\":2}}", 7);
        // c 1 asks for a key frame and needs no serial or acknowledgement.
        signalling.handleIncoming("{\"c\":1}", 7);
        assertEquals(Arrays.asList(
                "7 <- {\"c\":100,\"v\":{\"serial\":4}}", "camera 7 false",
                "7 <- {\"c\":100,\"v\":{\"serial\":3}}",
                "7 <- {\"c\":100,\"v\":{\"serial\":5}}",
                "7 <- {\"c\":100,\"v\":{\"serial\":6}}", "mode 7 2", "camera 7 true",
                "key 7"), Arrays.asList(next(5000), next(5000), next(5000), next(5000), next(5000), next(5000),
                next(5000), next(5000)));
    }

    @Test
    public void incompleteStateMessagesAreNeitherAcknowledgedNorReported() throws Exception {
        signalling.start();
        // A c 2 message without its mute field, and a c 3 message without v, are dropped with no
        // acknowledgement; only the complete third message is answered and reported.
        signalling.handleIncoming("{\"c\":2,\"v\":{\"serial\":4}}", 7);
        signalling.handleIncoming("{\"c\":3}", 7);
        signalling.handleIncoming("{\"c\":2,\"v\":{\"serial\":5,\"mute\":true}}", 7);
        assertEquals(Arrays.asList("7 <- {\"c\":100,\"v\":{\"serial\":5}}", "mute 7 true"),
                Arrays.asList(next(5000), next(5000)));
    }
}
