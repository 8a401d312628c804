/*
 * Declares the seventeen receive-side video fields as chaining setters; encoding follows their
 * method names sorted, so setUid is the first field on the wire and videoResolution the fifteenth.
 */
package com.netease.nrtc.monitor.statistics.stats.model;

import com.netease.nrtc.base.annotation.StatisticField;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineInt;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineLong;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineString;

/**
 * The receive-side video figures of one remote user.
 * JSON names follow the method names.
 */
public interface RxVideoStatistics {

    /**
     * With three longs, thirteen ints and an empty resolution, a video sample is 24 + 52 + 2 = 78
     * bytes.
     */
    @StatisticField
    @StatisticDefineLong(name = "videoDecoderBitrate", defaultValue = 0L)
    RxVideoStatistics videoDecoderBitrate(long videoDecoderBitrate);

    /**
     * Its JSON name is uid, but it is ordered by the method name setUid.
     */
    @StatisticField
    @StatisticDefineLong(name = "uid", defaultValue = 0L)
    RxVideoStatistics setUid(long uid);

    @StatisticField
    @StatisticDefineInt(name = "videoFrameInterval", defaultValue = 0)
    RxVideoStatistics videoFrameInterval(int videoFrameInterval);

    @StatisticField
    @StatisticDefineLong(name = "videoBitrate", defaultValue = 0L)
    RxVideoStatistics videoBitrate(long videoBitrate);

    /**
     * The one variable-width field: a two-byte length then modified UTF-8, so the default empty
     * string costs 2 bytes and 640x480 costs 9.
     */
    @StatisticField
    @StatisticDefineString(name = "videoResolution", defaultValue = "")
    RxVideoStatistics videoResolution(String videoResolution);

    /**
     * videoFps sorts before videoFrameInterval, since p comes before r.
     */
    @StatisticField
    @StatisticDefineInt(name = "videoFps", defaultValue = 0)
    RxVideoStatistics videoFps(int videoFps);

    /**
     * High sorts before Low, so this field follows videoRenderDiftimeOverHighlevelRatio in the
     * encoding.
     */
    @StatisticField
    @StatisticDefineInt(name = "videoRenderDiftimeOverLowlevelRatio", defaultValue = 0)
    RxVideoStatistics videoRenderDiftimeOverLowlevelRatio(int videoRenderDiftimeOverLowlevelRatio);

    @StatisticField
    @StatisticDefineInt(name = "videoRenderDiftimeOverHighlevelRatio", defaultValue = 0)
    RxVideoStatistics videoRenderDiftimeOverHighlevelRatio(int videoRenderDiftimeOverHighlevelRatio);

    /**
     * Ordered by name, the Max field of each pair comes before its Min.
     */
    @StatisticField
    @StatisticDefineInt(name = "videoJBBufferDelayMax", defaultValue = 0)
    RxVideoStatistics videoJBBufferDelayMax(int videoJBBufferDelayMax);

    @StatisticField
    @StatisticDefineInt(name = "videoJBBufferDelayMin", defaultValue = 0)
    RxVideoStatistics videoJBBufferDelayMin(int videoJBBufferDelayMin);

    @StatisticField
    @StatisticDefineInt(name = "videoFrameNetDelayMax", defaultValue = 0)
    RxVideoStatistics videoFrameNetDelayMax(int videoFrameNetDelayMax);

    @StatisticField
    @StatisticDefineInt(name = "videoFrameNetDelayMin", defaultValue = 0)
    RxVideoStatistics videoFrameNetDelayMin(int videoFrameNetDelayMin);

    @StatisticField
    @StatisticDefineInt(name = "videoFrameRecoverRatio", defaultValue = 0)
    RxVideoStatistics videoFrameRecoverRatio(int videoFrameRecoverRatio);

    @StatisticField
    @StatisticDefineInt(name = "videoRedundancyRate", defaultValue = 0)
    RxVideoStatistics videoRedundancyRate(int videoRedundancyRate);

    @StatisticField
    @StatisticDefineInt(name = "videoLostRate", defaultValue = 0)
    RxVideoStatistics videoLostRate(int videoLostRate);

    /**
     * Underscore sorts after the uppercase letters, so this field and video_arq_delay come last,
     * arq first.
     */
    @StatisticField
    @StatisticDefineInt(name = "video_retransmit_failed_count", defaultValue = 0)
    RxVideoStatistics video_retransmit_failed_count(int videoRetransmitFailedCount);

    @StatisticField
    @StatisticDefineInt(name = "video_arq_delay", defaultValue = 0)
    RxVideoStatistics video_arq_delay(int videoArqDelay);
}
