/*
 * Gathers statistics for one session and turns them into periodic JSON reports. Byte counts for
 * sent and received media go into RateCounter windows, and the chained StatisticsSetter writes
 * other values into a shared StatisticsHolder. Each collect() refreshes the windows, copies the
 * derived rates into the holder and encodes one binary sample into a queue, returning true on
 * every 30th sample. fill() then decodes the queued samples into the JSON object and clears the
 * accumulated values, while reset() also drops the queue, the per-uid entries and the per-uid
 * windows.
 */
package com.netease.nrtc.monitor.statistics;

import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;

import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.engine.rawapi.VideoRxStatistics;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.monitor.statistics.stats.ConfigStatisticsGroup;
import com.netease.nrtc.monitor.statistics.stats.RxDecodeContext;
import com.netease.nrtc.monitor.statistics.stats.RxStatisticsEntry;
import com.netease.nrtc.monitor.statistics.stats.StatisticsCodec;
import com.netease.nrtc.monitor.statistics.stats.TxAudioStatisticsGroup;
import com.netease.nrtc.monitor.statistics.stats.TxNetworkStatisticsGroup;
import com.netease.nrtc.monitor.statistics.definition.NetworkStatisticsSetter;
import com.netease.nrtc.monitor.statistics.stats.model.RxAudioStatistics;
import com.netease.nrtc.monitor.statistics.stats.model.RxVideoStatistics;
import com.netease.nrtc.monitor.statistics.definition.StatisticsConfig;
import com.netease.nrtc.monitor.statistics.stats.model.TxAudioStatistics;
import com.netease.nrtc.monitor.statistics.storage.SampleQueues;

import java.nio.ByteBuffer;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class SessionStatistics implements StatisticsReporter {

    private final int interval = 60;
    private long startTime;
    private long endTime;
    private long duration;
    private long timeout;
    private StatisticsHolder holder = new StatisticsHolder();
    private final RateCounter videoTxWindow = new RateCounter();
    private final RateCounter audioTxWindow = new RateCounter();
    private final RateCounter videoRxWindow = new RateCounter();
    private final RateCounter audioRxWindow = new RateCounter();
    /**
     * Per-uid receive windows, created on demand by addRxAudioBytes and addRxVideoBytes and
     * cleared only by reset().
     */
    private final LongSparseArray<RateCounter> audioRxWindows = new LongSparseArray<>();
    private final LongSparseArray<RateCounter> videoRxWindows = new LongSparseArray<>();
    private final StatisticsSetter setter = new StatisticsSetter();

    public SessionStatistics() {
    }

    public void reset() {
        videoTxWindow.reset();
        audioTxWindow.reset();
        videoRxWindow.reset();
        audioRxWindow.reset();
        videoRxWindows.clear();
        audioRxWindows.clear();
        holder.reset();
    }

    public boolean collect() {
        // The windows must be updated first, because getPacketRate only returns the value cached
        // by the last update().
        videoTxWindow.update();
        audioTxWindow.update();
        videoRxWindow.update();
        audioRxWindow.update();
        holder.txNetwork().setTxAudioPacketsPerSecond(audioTxWindow.getPacketRate());
        holder.txNetwork().setTxVideoPacketsPerSecond(videoTxWindow.getPacketRate());
        // Runs before sample() so the encoded sample carries the decoder bitrates for this round.
        updateDecoderBitrates();
        return holder.sample();
    }

    /**
     * For each uid that has a statistics entry, writes the bitrate from that uid's receive window.
     * A uid with an entry but no window, meaning no bytes were ever added for it, gets 0.
     */
    private void updateDecoderBitrates() {
        LongSparseArray<RxStatisticsEntry> uidStats = holder.entries();
        int uidCount = uidStats.size();
        for (int i = 0; i < uidCount; i++) {
            long uid = uidStats.keyAt(i);
            RxAudioStatistics audioStats = uidStats.valueAt(i).audio();
            RxVideoStatistics videoStats = uidStats.valueAt(i).video();
            RateCounter audioBitrate = audioRxWindows.get(uid);
            if (audioBitrate != null) {
                audioBitrate.update();
                audioStats.audioDecoderBitrate(audioBitrate.getBitrate());
            } else {
                audioStats.audioDecoderBitrate(0);
            }
            RateCounter videoBitrate = videoRxWindows.get(uid);
            if (videoBitrate != null) {
                videoBitrate.update();
                videoStats.videoDecoderBitrate(videoBitrate.getBitrate());
            } else {
                videoStats.videoDecoderBitrate(0);
            }
        }
    }

    public StatisticsSetter getSetter() {
        return setter;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getTimeout() {
        return timeout;
    }

    public void addTxAudioBytes(long size) {
        audioTxWindow.add(size);
    }

    public void addTxVideoBytes(long size) {
        videoTxWindow.add(size);
    }

    public void addRxAudioBytes(long uid, long size) {
        // Each received packet feeds both the all-users window and the window for its uid.
        audioRxWindow.add(size);
        RateCounter rateCounter = audioRxWindows.get(uid);
        if (rateCounter == null) {
            rateCounter = new RateCounter();
            audioRxWindows.put(uid, rateCounter);
        }
        rateCounter.add(size);
    }

    public void addRxVideoBytes(long uid, long size) {
        videoRxWindow.add(size);
        RateCounter rateCounter = videoRxWindows.get(uid);
        if (rateCounter == null) {
            rateCounter = new RateCounter();
            videoRxWindows.put(uid, rateCounter);
        }
        rateCounter.add(size);
    }

    /**
     * A null or empty map leaves earlier values in place. Each uid's entry is created if needed
     * and its audio part is enabled before the values are copied.
     */
    public void updateVoiceRxStatistics(LongSparseArray<VoiceRxStatistics> statistics) {
        if (statistics == null || statistics.size() == 0) {
            return;
        }

        int uidCount = statistics.size();
        for (int i = 0; i < uidCount; i++) {
            long uid = statistics.keyAt(i);
            VoiceRxStatistics value = statistics.valueAt(i);
            holder.entry(uid).enableAudio();
            RxAudioStatistics audioStats = holder.entry(uid).audio();
            audioStats.setUid(uid);
            audioStats.voiceGap(value.gapPacketCountPeriod);
            // The total counts gap, normal and packet-loss-concealment packets together, e.g. 2 +
            // 90 + 8 = 100.
            audioStats.voiceCount(value.gapPacketCountPeriod + value.normalPacketCountPeriod + value.plcPacketCountPeriod);
            audioStats.audiojbNormal(value.jbNormal);
            audioStats.audiojbPlc(value.jbPlc);
            audioStats.audiojbBlank(value.jbBlank);
            audioStats.audiojbDelay(value.jbDelay);
        }
    }

    /**
     * Only enables the video part and stores the uid; the other video values come through the
     * setter.
     */
    public void updateVideoRxStatistics(LongSparseArray<VideoRxStatistics> statistics) {
        if (statistics == null || statistics.size() == 0) {
            return;
        }

        int uidCount = statistics.size();
        for (int i = 0; i < uidCount; i++) {
            long uid = statistics.keyAt(i);
            holder.entry(uid).enableVideo();
            holder.entry(uid).video().setUid(uid);
        }
    }

    public RateCounter getVideoRxWindow() {
        return videoRxWindow;
    }

    public RateCounter getAudioRxWindow() {
        return audioRxWindow;
    }

    public RateCounter getVideoTxWindow() {
        return videoTxWindow;
    }

    public RateCounter getAudioTxWindow() {
        return audioTxWindow;
    }

    /**
     * Swaps 5 and 6 and passes every other value through, so 5 becomes 6, 6 becomes 5 and 3 stays
     * 3.
     */
    private static int mirrorQuality(int quality) {
        switch (quality) {
            case 5:
                return 6;
            case 6:
                return 5;
            default:
                return quality;
        }
    }

    @SneakyThrows
    @Override
    public void fill(JSONObject jsonObject) {
        Preconditions.checkNotNull(jsonObject);
        jsonObject.put("interval", interval);
        jsonObject.put("samples", 30);
        holder.writeJson(jsonObject);
        // Clears values only after they have been written. The sample queue has already been
        // drained by writeJson.
        holder.clearStatistics();
    }

    // 用户调用的统计设置类, set方法返回自身, 便于链式调用
    public class StatisticsSetter {
        /**
         * Time of the previous setIntervals call, with 0 meaning it has not been called yet.
         */
        private long lastSampleTime;

        StatisticsSetter() {
        }

        public StatisticsConfig getConfig() {
            return holder.config();
        }

        public StatisticsSetter setStartTime(long startTime) {
            SessionStatistics.this.startTime = startTime;
            return this;
        }

        public StatisticsSetter setEndTime(long endTime) {
            SessionStatistics.this.endTime = endTime;
            return this;
        }

        public StatisticsSetter setDuration(long duration) {
            SessionStatistics.this.duration = duration;
            return this;
        }

        public StatisticsSetter setTimeout(long timeout) {
            SessionStatistics.this.timeout = timeout;
            return this;
        }

        public StatisticsSetter setVideoFrameInterval(long uid, int avgSendInterval) {
            holder.entry(uid).video().videoFrameInterval(avgSendInterval);
            return this;
        }

        /**
         * Derives receive bitrates from cumulative byte totals. Bytes are shifted left by 3 to get
         * bits and divided by milliseconds, giving kilobits per second. For example, 50000 more
         * bytes over 1000 ms gives 400000 / 1000 = 400.
         */
        public StatisticsSetter updateBitrates(long uid, long audioBytes, long videoBytes) {
            RxStatisticsEntry entry = holder.entry(uid);
            long timestamp = SystemClock.elapsedRealtime();
            long clockDiff = timestamp - entry.lastSampleTime;
            // On the first call for a uid, only the baseline is stored. The clockDiff check also
            // avoids division by zero when two calls land in the same millisecond.
            if (entry.lastSampleTime != 0 && clockDiff > 0) {
                entry.audio().audioBitrate(((audioBytes - entry.lastAudioBytes) << 3) / clockDiff);
                entry.video().videoBitrate(((videoBytes - entry.lastVideoBytes) << 3) / clockDiff);
            }
            // The baseline is updated even when no rate was written, so the next call measures
            // from this point.
            entry.lastAudioBytes = audioBytes;
            entry.lastVideoBytes = videoBytes;
            entry.lastSampleTime = timestamp;
            return this;
        }

        public StatisticsSetter setRecorderDistribution(long uid, int[] distribution) {
            holder.entry(uid).enableRecorder();
            holder.entry(uid).recorder().setUid(uid);
            // Stores a copy, so later changes to the caller's array do not alter the recorded
            // distribution.
            holder.entry(uid).recorder().recorderDistribution(distribution != null ? distribution.clone() : null);
            return this;
        }

        public StatisticsSetter setVideoResolutionFps(long uid, int width, int height, int fps) {
            holder.entry(uid).video().videoResolution(width + "x" + height);
            holder.entry(uid).video().videoFps(fps);
            return this;
        }

        public StatisticsSetter setVideoRenderRatios(long uid, long lowlevel, long highleve) {
            // The long ratios are narrowed to int, so values outside the int range wrap.
            holder.entry(uid).video().videoRenderDiftimeOverLowlevelRatio((int) lowlevel);
            holder.entry(uid).video().videoRenderDiftimeOverHighlevelRatio((int) highleve);
            return this;
        }

        public StatisticsSetter setVideoNetDelays(long uid, int videoInnerNetDelayMax, int videoInnerNetDelayMin,
                                                  int videoFrameRecoverRatio, int videoRedundancyRate,
                                                  int videoDelayInterMax, int videoDelayInterMin,
                                                  int videoNetDelayMin) {
            holder.entry(uid).video().videoJBBufferDelayMax(-1);
            holder.entry(uid).video().videoJBBufferDelayMin(-1);
            holder.entry(uid).video().videoFrameNetDelayMax(videoInnerNetDelayMax);
            holder.entry(uid).video().videoFrameNetDelayMin(videoInnerNetDelayMin);
            holder.entry(uid).video().videoFrameRecoverRatio(videoFrameRecoverRatio);
            holder.entry(uid).video().videoRedundancyRate(videoRedundancyRate);
            return this;
        }

        public StatisticsSetter setLostRates(long uid, int videoLostRate, int audioLostRate) {
            holder.entry(uid).video().videoLostRate(videoLostRate);
            holder.entry(uid).audio().audioLostRate(audioLostRate);
            return this;
        }

        public StatisticsSetter setRetransmitStats(long uid, int videoRetransmitCount, int videoArqdelay, int audioRetransmitCount, int audioArqdelay) {
            RxStatisticsEntry entry = holder.entry(uid);
            entry.video().video_retransmit_failed_count(videoRetransmitCount);
            entry.video().video_arq_delay(videoArqdelay);

            entry.audio().audio_retransmit_failed_count(audioRetransmitCount);
            entry.audio().audio_arq_delay(audioArqdelay);
            return this;
        }

        public StatisticsSetter setPlaybackVolume(int volume) {
            holder.txAudio().setAudioPlaybackVolume(volume);
            return this;
        }

        /**
         * Besides the two given intervals, records how many milliseconds passed since the previous
         * call. Calls at 10000 ms and 12000 ms give 2000, and the first call gives 0.
         */
        public StatisticsSetter setIntervals(int collectInterval, int playbackInterval) {
            long timestamp = SystemClock.elapsedRealtime();
            int sampleInterval = lastSampleTime == 0 ? 0 : (int) (timestamp - lastSampleTime);
            lastSampleTime = timestamp;
            holder.txAudio().setAudioCollectInterval(collectInterval).setAudioPlaybackInterval(playbackInterval).setSampleInterval(sampleInterval);
            return this;
        }

        public StatisticsSetter setVideoFps(int videoSetFps, int videoRealFps) {
            holder.txNetwork().videoClientSetFps(videoSetFps);
            holder.txNetwork().videoQosSetFps(videoRealFps);
            return this;
        }

        public StatisticsSetter setRates(long clientSetRate, long qosSetRate) {
            holder.txNetwork().videoClientSetRate(clientSetRate);
            holder.txNetwork().videoQosSetRate(qosSetRate);
            return this;
        }

        public StatisticsSetter setNetworkRates(long audioNetworkBitrate, long videoNetworkBitrate,
                                                int videoDelayDetectRate, int videoDelayNewBitrate,
                                                int videoRttAndLostNewBitrate, int paddingSendBitrate,
                                                int videoRedundancyRate, int videoFrameNum,
                                                int videoDropFrameNum, int videoIframeNum) {
            holder.txNetwork().audioNetworkRate(audioNetworkBitrate);
            // Encoder rates are not taken from the arguments. They come from the send windows as
            // cached by the most recent collect(), in the units returned by getBitrate.
            holder.txNetwork().audioEncoderRate(audioTxWindow.getBitrate());
            holder.txNetwork().videoNetworkRate(videoNetworkBitrate);
            holder.txNetwork().videoEncoderRate(videoTxWindow.getBitrate());
            holder.txNetwork().videoDelayNewBitrate(videoDelayNewBitrate);
            holder.txNetwork().videoRttAndLostNewBitrate(videoRttAndLostNewBitrate);
            holder.txNetwork().paddingSendBitrate(paddingSendBitrate);
            holder.txNetwork().videoRedundancyRate(videoRedundancyRate);
            holder.txNetwork().videoDropFrameNum(videoDropFrameNum);
            holder.txNetwork().videoIframeNum(videoIframeNum);
            return this;
        }

        public StatisticsSetter setSenderQuality(int quality, int width, int height, int fps, float audioRatio) {
            // The quality value is stored after mirrorQuality swaps 5 and 6.
            holder.txNetwork().videoClientSetQuality(mirrorQuality(quality));
            holder.txNetwork().videoSenderResolution(width + "x" + height);
            holder.txNetwork().videoCaptureFps(fps);
            holder.txNetwork().setTxAudioRatio(audioRatio);
            return this;
        }

        public StatisticsSetter setTxBitrates(int videoBitrate, int datarate, int outputRate) {
            holder.txNetwork().setTxAudioBitrate(videoBitrate);
            holder.txNetwork().setTxVideoRatio(datarate);
            holder.txNetwork().setTxVideoBitrate(outputRate);
            return this;
        }

        public StatisticsSetter setAudioVolumes(int volume, int volAnaGain, int audioDymVol) {
            holder.txNetwork().audioVolume(volume);
            holder.txNetwork().audioRedRate(volAnaGain);
            holder.txNetwork().audioCaptureVolume(audioDymVol);
            return this;
        }

        public StatisticsSetter setNetLibVersions(int longJumpFrameFlag, int netLibVersion) {
            holder.txNetwork().longJumpFrameFlag(longJumpFrameFlag);
            holder.txNetwork().otherNetLibVersion(netLibVersion);
            holder.txAudio().otherNetLibVersion(netLibVersion);
            return this;
        }

        public StatisticsSetter setBweDelays(int bweDelayMax, int videoNetDelayMax, int videoFrameQp, int audioNetDelayMax) {
            holder.txNetwork().bweNetDelayMax(bweDelayMax);
            holder.txNetwork().bweNetDelayMin(videoNetDelayMax);
            return this;
        }

        public StatisticsSetter setVideoPFrameKN(long videoPFrameMaxK, long videoPFrameMinK, long videoPFrameK, long videoPFrameN) {
            holder.txNetwork().videoPFrameK(videoPFrameK);
            holder.txNetwork().videoPFrameN(videoPFrameN);
            return this;
        }

        public StatisticsSetter setAudioKN(long audioK, long audioN) {
            holder.txNetwork().audioK(audioK);
            holder.txNetwork().audioN(audioN);
            return this;
        }

        public StatisticsSetter setLostDistribution(int[] distribution) {
            holder.txNetwork().lostDistribution(distribution != null ? distribution.clone() : null);
            return this;
        }

        public StatisticsSetter setArqPackets(int videoTotalPAk, int videoArqPkts, int videoMaxRspPkts,
                                              int audioTotalPkts, int audioArqPkts, int audioMaxRspPkts) {
            holder.txNetwork().video_total_ptks(videoTotalPAk);
            holder.txNetwork().video_arq_pkts(videoArqPkts);
            holder.txNetwork().video_max_respond_pkts(videoMaxRspPkts);

            holder.txNetwork().audio_total_ptks(audioTotalPkts);
            holder.txNetwork().audio_arq_pkts(audioArqPkts);
            holder.txNetwork().audio_max_respond_pkts(audioMaxRspPkts);
            return this;
        }

        public StatisticsSetter setTxRtt(int rtt) {
            holder.txNetwork().setTxRtt(rtt);
            return this;
        }

        public StatisticsSetter setTxJitter(int jitter) {
            holder.txNetwork().setTxJitter(jitter);
            return this;
        }

        public StatisticsSetter setTxAudioLostRate(int audioLostRate) {
            holder.txNetwork().setTxAudioLostRate(audioLostRate);
            return this;
        }

        public StatisticsSetter setTxVideoLostRate(int videoLostRate) {
            holder.txNetwork().setTxVideoLostRate(videoLostRate);
            return this;
        }
    }


    /**
     * Owns every statistics group plus a queue of encoded samples. Each sample adds exactly three
     * buffers in a fixed order: send audio, send network, then all receive entries.
     */
    private static class StatisticsHolder {
        private RxDecodeContext rxDecodeContext = new RxDecodeContext();
        private TxNetworkStatisticsGroup txNetworkStats = new TxNetworkStatisticsGroup();
        private TxAudioStatisticsGroup txAudioStats = new TxAudioStatisticsGroup();
        private LongSparseArray<RxStatisticsEntry> uidStats = new LongSparseArray<>();
        private ConfigStatisticsGroup configStats = new ConfigStatisticsGroup();
        /**
         * Holds encoded samples until writeJson drains them. It is emptied either there or by
         * reset().
         */
        private SampleQueues.SampleQueue binaryCollector = SampleQueues.create();
        private int sampleCount = 0;

        StatisticsHolder() {
        }

        /**
         * Resets the values of the groups and of every receive entry, but keeps the uid entries,
         * the sample count and the queue.
         */
        void clearStatistics() {
            configStats.reset();

            txNetworkStats.reset();
            txAudioStats.reset();
            for (int i = 0; i < uidStats.size(); i++) {
                uidStats.valueAt(i).reset();
            }
        }

        /**
         * Full reset: sample count, values, queued samples and uid entries are all dropped, so the
         * next sample starts a new batch of 30.
         */
        void reset() {
            sampleCount = 0;
            clearStatistics();
            binaryCollector.clear();
            uidStats.clear();
        }

        // 采集一次样本, 每满30个样本返回true
        boolean sample() {
            // Returns true on the 30th, 60th and every later multiple of 30.
            collectSample();
            return sampleCount % 30 == 0;
        }

        int currentSampleSize() {
            // Counts samples in the current batch of 30. For example, 45 gives 15, 60 gives 30 and
            // 0 gives 0.
            if (sampleCount > 0) {
                return sampleCount % 30 == 0 ? 30 : sampleCount % 30;
            }
            return 0;
        }

        TxAudioStatistics txAudio() {
            return txAudioStats.statistics();
        }

        NetworkStatisticsSetter txNetwork() {
            return txNetworkStats.statistics();
        }

        /**
         * Creates the entry for a uid on first use, so setters never receive null. As a result,
         * any uid that is touched gets a slot that lasts until reset().
         */
        RxStatisticsEntry entry(long uid) {
            RxStatisticsEntry s = uidStats.get(uid);
            if (s == null) {
                s = new RxStatisticsEntry();
                uidStats.put(uid, s);
            }
            return s;
        }

        LongSparseArray<RxStatisticsEntry> entries() {
            return uidStats;
        }

        StatisticsConfig config() {
            return configStats.statistics();
        }

        private void collectSample() {
            // The order of these three adds must match the three polls in writeJson.
            binaryCollector.add(StatisticsCodec.encode(txAudioStats.descriptor()));
            binaryCollector.add(StatisticsCodec.encode(txNetworkStats.descriptor()));
            binaryCollector.add(RxStatisticsEntry.encode(uidStats));
            sampleCount++;
        }

        @SneakyThrows
        public void writeJson(JSONObject jsonObject) {
            Preconditions.checkNotNull(jsonObject);
            ByteBuffer buffer;
            int sampleSize = currentSampleSize();
            configStats.writeJson(jsonObject);

            JSONObject txStats = new JSONObject();
            JSONObject rxStats = new JSONObject();
            Log.d("SessionStatistic", "buildRxJson countSampleSize:" + sampleSize);
            Log.d("SessionStatistic", "memorySize:" + binaryCollector.size());
            // Consumes the queue three buffers at a time, in the same order collectSample added
            // them.
            while (!binaryCollector.isEmpty()) {
                buffer = binaryCollector.poll();
                // An empty or null buffer is skipped but has still been polled, so the
                // three-buffer alignment holds.
                if (buffer != null && buffer.remaining() > 0) {
                    StatisticsCodec.decode(jsonObject, txAudioStats.descriptor(), buffer.array(), buffer.arrayOffset(), buffer.remaining());
                }

                buffer = binaryCollector.poll();
                if (buffer != null && buffer.remaining() > 0) {
                    StatisticsCodec.decode(txStats, txNetworkStats.descriptor(), buffer.array(), buffer.arrayOffset(), buffer.remaining());
                }

                buffer = binaryCollector.poll();
                if (buffer != null && buffer.remaining() > 0) {
                    // The receive decoder gets the batch size from currentSampleSize, which is
                    // taken before the loop starts.
                    RxStatisticsEntry.decode(rxStats, rxDecodeContext, buffer, sampleSize);
                }
            }
            // "tx" and "rx" are added only when decoding produced at least one key.
            if (txStats.length() > 0) {
                jsonObject.put("tx", txStats);
            }
            if (rxStats.length() > 0) {
                jsonObject.put("rx", rxStats);
            }
        }
    }
}
