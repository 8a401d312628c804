/*
 * Gathers one remote user's receive figures through three proxied statistics groups, packs every
 * user into one byte sample, and unpacks samples into per-user JSON columns. The enable methods
 * set the bits that choose which parts encode writes. Reset clears those bits and restores the
 * defaults, so parts must be enabled again after each reset. Field order and widths come from the
 * three interfaces' descriptors on both the encode and decode side.
 */
package com.netease.nrtc.monitor.statistics.stats;

import android.util.LongSparseArray;

import com.netease.nrtc.monitor.statistics.stats.model.RxAudioStatistics;
import com.netease.nrtc.monitor.statistics.stats.model.RxRecorderStatistics;
import com.netease.nrtc.monitor.statistics.stats.model.RxVideoStatistics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;

/**
 * The rx statistics of one remote user: audio, video and recorder parts, each reported once enabled. A sample of
 * all users is their count, then per user the uid, a byte of enabled parts (1 audio, 2 video, 4 recorder) and the
 * fields of each enabled part. Decoded, a user's part is {@code rx.<uid>.<part>.<field>}: an array of
 * {@code sampleSize} values, the default where the part was not in a sample.
 */
public class RxStatisticsEntry {
    /**
     * Index p here, in SCHEMAS and in encode's parts array is bit 1 << p of the enabled byte, so
     * the three must keep one order.
     */
    private static final String[] PARTS = {"audio", "video", "recorder"};
    private static final StatisticsDescriptor[] SCHEMAS = {new StatisticsDescriptor(RxAudioStatistics.class),
            new StatisticsDescriptor(RxVideoStatistics.class), new StatisticsDescriptor(RxRecorderStatistics.class)};

    public long lastSampleTime;
    public long lastAudioBytes;
    public long lastVideoBytes;
    private final StatisticsGroup<RxAudioStatistics> audio = new StatisticsGroup<>(RxAudioStatistics.class);
    private final StatisticsGroup<RxVideoStatistics> video = new StatisticsGroup<>(RxVideoStatistics.class);
    private final StatisticsGroup<RxRecorderStatistics> recorder = new StatisticsGroup<>(RxRecorderStatistics.class);
    /**
     * Zero after reset: the entry then writes only its uid and a zero byte.
     */
    private int enabled;

    public RxAudioStatistics audio() {
        return audio.statistics();
    }

    public RxVideoStatistics video() {
        return video.statistics();
    }

    public RxRecorderStatistics recorder() {
        return recorder.statistics();
    }

    public void enableAudio() {
        enabled |= 1;
    }

    public void enableVideo() {
        enabled |= 2;
    }

    public void enableRecorder() {
        enabled |= 4;
    }

    public void reset() {
        enabled = 0;
        audio.reset();
        video.reset();
        recorder.reset();
    }

    /**
     * Example: one user with only audio enabled gives 4 (count) + 8 (uid) + 1 (bits) + 60 (twelve
     * audio fields) = 73 bytes.
     */
    @SneakyThrows
    public static ByteBuffer encode(LongSparseArray<RxStatisticsEntry> entries) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(entries.size());
        for (int i = 0; i < entries.size(); i++) {
            RxStatisticsEntry entry = entries.valueAt(i);
            StatisticsGroup<?>[] parts = {entry.audio, entry.video, entry.recorder};
            out.writeLong(entries.keyAt(i));
            out.writeByte(entry.enabled);
            for (int p = 0; p < parts.length; p++) {
                if ((entry.enabled & 1 << p) != 0) {
                    StatisticsCodec.write(out, parts[p].descriptor());
                }
            }
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @SneakyThrows
    public static void decode(JSONObject jsonObject, RxDecodeContext context, ByteBuffer buffer, int sampleSize) {
        // The context counts samples per report, so with sampleSize 5 the sixth sample of one
        // report wraps to slot 0.
        int position = context.next(jsonObject) % sampleSize;
        // Reads the backing array from the buffer's position, so the buffer must be array-backed,
        // and its position is left as it was.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(buffer.array(),
                buffer.arrayOffset() + buffer.position(), buffer.remaining()));
        for (int count = in.readInt(); count > 0; count--) {
            String uid = String.valueOf(in.readLong());
            int enabled = in.readByte();
            for (int p = 0; p < PARTS.length; p++) {
                if ((enabled & 1 << p) == 0) {
                    continue;
                }
                // A user appears in the JSON only once a sample enables a part for it.
                JSONObject user = jsonObject.optJSONObject(uid);
                if (user == null) {
                    user = new JSONObject();
                    jsonObject.put(uid, user);
                }
                JSONObject part = user.optJSONObject(PARTS[p]);
                if (part == null) {
                    part = new JSONObject();
                    user.put(PARTS[p], part);
                    // A new part starts with sampleSize defaults per field, so slots of samples
                    // without that part keep the default.
                    for (int f = 0; f < SCHEMAS[p].names.length; f++) {
                        JSONArray column = new JSONArray();
                        for (int n = 0; n < sampleSize; n++) {
                            column.put(StatisticsCodec.toJson(SCHEMAS[p].defaults[f]));
                        }
                        part.put(SCHEMAS[p].names[f], column);
                    }
                }
                // Each enabled part must be read, in bit order, for the stream to stay aligned
                // with the next part and user.
                StatisticsCodec.read(in, SCHEMAS[p], part, position);
            }
        }
    }
}
