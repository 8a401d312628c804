/*
 * Declares the twelve receive-side audio fields as chaining setters stored through a
 * StatisticsDescriptor proxy; the wire order is their method names sorted, not this order.
 */
package com.netease.nrtc.monitor.statistics.stats.model;

import com.netease.nrtc.base.annotation.StatisticField;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineInt;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineLong;

/**
 * The receive-side audio figures of one remote user.
 * JSON names follow the method names.
 */
public interface RxAudioStatistics {

    /**
     * Three long fields (this, setUid, audioBitrate) and nine int fields make one audio sample 60
     * bytes.
     */
    @StatisticField
    @StatisticDefineLong(name = "audioDecoderBitrate", defaultValue = 0L)
    RxAudioStatistics audioDecoderBitrate(long audioDecoderBitrate);

    /**
     * Sorts as setUid, so it is the tenth field on the wire, though its JSON name is uid.
     */
    @StatisticField
    @StatisticDefineLong(name = "uid", defaultValue = 0L)
    RxAudioStatistics setUid(long uid);

    @StatisticField
    @StatisticDefineInt(name = "voiceGap", defaultValue = 0)
    RxAudioStatistics voiceGap(int voiceGap);

    @StatisticField
    @StatisticDefineInt(name = "voiceCount", defaultValue = 0)
    RxAudioStatistics voiceCount(int voiceCount);

    /**
     * The four audiojb fields sort Blank, Delay, Normal, Plc, unlike their order here.
     */
    @StatisticField
    @StatisticDefineInt(name = "audiojbNormal", defaultValue = 0)
    RxAudioStatistics audiojbNormal(int audiojbNormal);

    @StatisticField
    @StatisticDefineInt(name = "audiojbPlc", defaultValue = 0)
    RxAudioStatistics audiojbPlc(int audiojbPlc);

    @StatisticField
    @StatisticDefineInt(name = "audiojbBlank", defaultValue = 0)
    RxAudioStatistics audiojbBlank(int audiojbBlank);

    @StatisticField
    @StatisticDefineInt(name = "audiojbDelay", defaultValue = 0)
    RxAudioStatistics audiojbDelay(int audiojbDelay);

    @StatisticField
    @StatisticDefineLong(name = "audioBitrate", defaultValue = 0L)
    RxAudioStatistics audioBitrate(long audioBitrate);

    @StatisticField
    @StatisticDefineInt(name = "audioLostRate", defaultValue = 0)
    RxAudioStatistics audioLostRate(int audioLostRate);

    /**
     * Underscore sorts before lowercase letters, so this and audio_arq_delay come before the
     * audiojb fields.
     */
    @StatisticField
    @StatisticDefineInt(name = "audio_retransmit_failed_count", defaultValue = 0)
    RxAudioStatistics audio_retransmit_failed_count(int audioRetransmitFailedCount);

    @StatisticField
    @StatisticDefineInt(name = "audio_arq_delay", defaultValue = 0)
    RxAudioStatistics audio_arq_delay(int audioArqDelay);
}
