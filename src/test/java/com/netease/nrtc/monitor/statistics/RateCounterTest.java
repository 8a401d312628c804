/*
 * Checks that RateCounter reports the packets and bitrate of the samples added within the last two
 * seconds. It uses Robolectric's fake clock, which advance() moves forward, and update()
 * recomputes the values from that clock.
 */
package com.netease.nrtc.monitor.statistics;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateCounterTest {

    /**
     * Moves the fake clock that RateCounter reads, with no real waiting.
     */
    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    @Test
    public void ratesCoverTheLastTwoSecondsOfSamples() {
        RateCounter counter = new RateCounter();
        counter.add(1000);
        advance(500);
        counter.add(1000);
        advance(500);
        counter.add(1000);
        counter.update();
        assertEquals(3, counter.getPacketRate());
        // Three 1000-byte samples in the window give 3 packets and 3000 × 8 / 1000 = 24.
        assertEquals(24, counter.getBitrate());

        advance(1500); // the first sample leaves the window
        counter.update();
        // At 2500 ms the samples from 0 and 500 ms are out of the window; only the one from 1000
        // ms is left, so 1 packet and 1000 × 8 / 1000 = 8.
        assertEquals(1, counter.getPacketRate());
        assertEquals(8, counter.getBitrate());

        advance(5000);
        counter.update();
        // After 5 more seconds the window is empty and both values drop to zero.
        assertEquals(0, counter.getPacketRate());
        assertEquals(0, counter.getBitrate());
    }
}
