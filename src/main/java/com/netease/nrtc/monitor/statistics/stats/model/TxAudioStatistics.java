/*
 * Declares five int fields for the sender's audio as chaining setters, so one sample encodes to 20
 * bytes.
 */
package com.netease.nrtc.monitor.statistics.stats.model;

import com.netease.nrtc.base.annotation.StatisticField;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineInt;

/**
 * The sender's audio figures: playback volume and the collect, playback and sample intervals.
 * JSON names follow the method names.
 */
public interface TxAudioStatistics {

    @StatisticField
    @StatisticDefineInt(name = "audioPlaybackVolume", defaultValue = 0)
    TxAudioStatistics setAudioPlaybackVolume(int audioPlaybackVolume);

    @StatisticField
    @StatisticDefineInt(name = "audioCollectInterval", defaultValue = 0)
    TxAudioStatistics setAudioCollectInterval(int audioCollectInterval);

    @StatisticField
    @StatisticDefineInt(name = "audioPlaybackInterval", defaultValue = 0)
    TxAudioStatistics setAudioPlaybackInterval(int audioPlaybackInterval);

    /**
     * setSampleInterval sorts after the three setAudio fields, whose order is Collect, Playback
     * interval, Playback volume.
     */
    @StatisticField
    @StatisticDefineInt(name = "sampleInterval", defaultValue = 0)
    TxAudioStatistics setSampleInterval(int sampleInterval);

    /**
     * Sorted by method name, this field comes first on the wire, ahead of the set- setters, though
     * it is declared last.
     */
    @StatisticField
    @StatisticDefineInt(name = "otherNetLibVersion", defaultValue = 0)
    TxAudioStatistics otherNetLibVersion(int otherNetLibVersion);
}
