/*
 * Feeds SessionStatistics one made-up second of traffic per sample and checks the JSON report that
 * fill() writes after 30 samples. Each sample adds audio bytes on a fake clock, per-uid receive
 * statistics and sender values through the setter, then calls collect(). Sent values become tx
 * arrays with one entry per sample, and received values become rx objects keyed by uid. The second
 * test shows that a report clears the collected data and that reset() also clears the config.
 */
package com.netease.nrtc.monitor.statistics;

import android.app.Application;
import android.util.LongSparseArray;

import com.netease.nrtc.engine.rawapi.VideoRxStatistics;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionStatisticsTest {
    /**
     * A new instance per test, so no samples carry over between tests.
     */
    private final SessionStatistics stats = new SessionStatistics();

    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    /**
     * Wraps one uid's statistics in the sparse array the update methods take.
     */
    private static <T> LongSparseArray<T> of(long uid, T value) {
        LongSparseArray<T> array = new LongSparseArray<>();
        array.put(uid, value);
        return array;
    }

    /** One second of made-up traffic: uid 2002 sends voice throughout, uid 3003 video from sample 1 on. */
    private boolean sample(int i) {
        // Three sent and received audio adds 500 ms apart, so each sample spans one second of the
        // fake clock.
        for (int p = 0; p < 3; p++) {
            stats.addTxAudioBytes(100);
            stats.addRxAudioBytes(2002, 100);
            advance(p < 2 ? 500 : 0);
        }
        VoiceRxStatistics voice = new VoiceRxStatistics();
        voice.gapPacketCountPeriod = i;
        voice.normalPacketCountPeriod = 10;
        stats.updateVoiceRxStatistics(of(2002, voice));
        // Every sender value depends on i, so the report's entries can be traced to their sample:
        // rtt is 40 + i and the loss distribution is [i, 1].
        stats.getSetter().setTxRtt(40 + i).setLostDistribution(new int[]{i, 1})
                .setSenderQuality(5, 640, 480, 15, 0.5f).updateBitrates(2002, 1000L * i, 0);
        // Video from uid 3003 starts at sample 1, so sample 0 has no resolution for it.
        if (i > 0) {
            stats.updateVideoRxStatistics(of(3003, new VideoRxStatistics()));
            stats.getSetter().setVideoResolutionFps(3003, 320, 240, 10);
        }
        // The result of collect() tells the caller whether the 30 samples of a report are
        // complete.
        return stats.collect();
    }

    private JSONObject report() {
        JSONObject report = new JSONObject();
        stats.fill(report);
        return report;
    }

    @Test
    public void reportHoldsEachSampleTxAndPerUidRxWithDefaultsForWhatWasNotSet() throws Exception {
        stats.getSetter().getConfig().setUid(1001).setPeerToPeer(true).setApmAecNonlinear(0.5f);
        for (int i = 0; i < 30; i++) {
            assertEquals("collect() is true on the 30th sample only", i == 29, sample(i));
        }
        stats.getSetter().updateBitrates(2002, 30000, 0); // same clock as the last one: no division by zero

        JSONObject report = report();
        assertEquals(60, report.getInt("interval"));
        assertEquals(30, report.getInt("samples"));
        assertEquals(1001, report.getLong("uid"));
        assertTrue(report.getBoolean("p2p"));
        assertEquals(0.5, report.getDouble("apm_aec_nonlinear"), 1e-6);
        assertEquals(200, report.getInt("connect_state"));

        JSONObject tx = report.getJSONObject("tx");
        assertEquals(30, tx.getJSONArray("rtt").length());
        // The last sample has i = 29, so rtt is 40 + 29 = 69.
        assertEquals(69, tx.getJSONArray("rtt").getInt(29));
        // Entry 1 comes from sample 1, so the loss distribution is [1, 1].
        assertEquals("[1,1]", tx.getJSONArray("ld").getJSONArray(1).toString());
        assertEquals(6, tx.getJSONArray("set_v_quality").getInt(0)); // quality 5 is reported as 6
        assertEquals("640x480", tx.getJSONArray("real_v_res").getString(3));
        // Each sample adds three sent audio packets, reported as 3.
        assertEquals(3, tx.getJSONArray("a_fps").getInt(0));
        assertEquals(0, tx.getJSONArray("v_lost").getInt(0));

        JSONObject rx = report.getJSONObject("rx");
        JSONObject voice = rx.getJSONObject("2002").getJSONObject("audio");
        // uid 2002 sent only voice, so its rx entry has no video object.
        assertFalse(rx.getJSONObject("2002").has("video"));
        assertEquals(7, voice.getJSONArray("voiceGap").getInt(7));
        // Sample 7 has 7 gap packets and 10 normal ones, and voiceCount is their sum, 17.
        assertEquals(17, voice.getJSONArray("voiceCount").getInt(7));
        // The first bitrate entry is 0 because there is no earlier reading to compare with.
        assertEquals(0, voice.getJSONArray("audioBitrate").getInt(0));
        assertEquals(8, voice.getJSONArray("audioBitrate").getInt(1)); // 1000 bytes in 1 s
        assertEquals(2, voice.getJSONArray("audioDecoderBitrate").getInt(1)); // 300 bytes in the last 1 s window
        assertEquals(2002, voice.getJSONArray("uid").getLong(0));
        JSONArray resolution = rx.getJSONObject("3003").getJSONObject("video").getJSONArray("videoResolution");
        assertEquals(30, resolution.length());
        // Sample 0 had no video from 3003, so its slot holds an empty string and the array keeps
        // 30 entries.
        assertEquals("", resolution.getString(0));
        assertEquals("320x240", resolution.getString(1));
    }

    @Test
    public void eachReportStartsAfreshAndResetEmptiesIt() throws Exception {
        stats.getSetter().getConfig().setUid(1001);
        for (int i = 0; i < 30; i++) {
            sample(i);
        }
        report();
        // A collect with nothing set gives defaults: uid 0, a single rtt of 0 and no rx at all.
        stats.collect(); // nothing set since the report
        JSONObject next = report();
        assertEquals(0, next.getLong("uid"));
        assertEquals("[0]", next.getJSONObject("tx").getJSONArray("rtt").toString());
        assertFalse(next.has("rx"));

        sample(0);
        sample(1);
        stats.getSetter().getConfig().setUid(1001);
        // reset clears the samples and the uid that was just set; only the interval stays at 60.
        stats.reset();
        JSONObject empty = report();
        assertFalse(empty.has("tx"));
        assertFalse(empty.has("rx"));
        assertEquals(0, empty.getLong("uid"));
        assertEquals(60, empty.getInt("interval"));
    }
}
