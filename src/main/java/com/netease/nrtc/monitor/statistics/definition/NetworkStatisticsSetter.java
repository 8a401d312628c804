/*
 * Declares a chainable setter interface for network and media statistics: each method returns the
 * interface so calls can be chained. Most methods carry @StatisticField plus one typed define
 * annotation that binds the value to a short key and a declared default. Four setters
 * (setTxVideoRatio, setTxVideoBitrate, setTxAudioRatio, setTxAudioBitrate) carry no annotation and
 * so define no key.
 */
package com.netease.nrtc.monitor.statistics.definition;

import com.netease.nrtc.base.annotation.StatisticField;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineInt;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineInts;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineLong;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineString;

public interface NetworkStatisticsSetter {

    NetworkStatisticsSetter setTxVideoRatio(int txVideoRatio);

    /**
     * Each annotated setter follows one pattern: the name in the define annotation is the key,
     * defaultValue is its declared default, and the annotation type (Int, Long, String, Ints)
     * always matches the parameter type.
     */
    @StatisticField
    @StatisticDefineInt(name = "v_lost", defaultValue = 0)
    NetworkStatisticsSetter setTxVideoLostRate(int txVideoLostRate);

    @StatisticField
    @StatisticDefineInt(name = "v_fps", defaultValue = 0)
    NetworkStatisticsSetter setTxVideoPacketsPerSecond(int txVideoPacketsPerSecond);

    NetworkStatisticsSetter setTxVideoBitrate(int txVideoBitrate);

    /**
     * This is the only float parameter in the interface, and with no define annotation it has no
     * declared default.
     */
    NetworkStatisticsSetter setTxAudioRatio(float txAudioRatio);

    @StatisticField
    @StatisticDefineInt(name = "a_lost", defaultValue = 0)
    NetworkStatisticsSetter setTxAudioLostRate(int txAudioLostRate);

    @StatisticField
    @StatisticDefineInt(name = "a_fps", defaultValue = 0)
    NetworkStatisticsSetter setTxAudioPacketsPerSecond(int txAudioPacketsPerSecond);

    NetworkStatisticsSetter setTxAudioBitrate(int txAudioBitrate);

    /**
     * The real_v_kbps and real_v_kbps_n keys split the video rate into an encoder figure and a
     * network figure, both longs defaulting to 0L; the audio pair real_a_kbps and real_a_kbps_n
     * repeats that split.
     */
    @StatisticField
    @StatisticDefineLong(name = "real_v_kbps", defaultValue = 0L)
    NetworkStatisticsSetter videoEncoderRate(long encoderRate);

    @StatisticField
    @StatisticDefineLong(name = "real_v_kbps_n", defaultValue = 0L)
    NetworkStatisticsSetter videoNetworkRate(long videoNetworkRate);

    /**
     * set_v_kbps is a long while its siblings set_v_fps and set_v_quality are ints; the qos_v_kbps
     * and qos_v_fps pair below repeats the same long/int split.
     */
    @StatisticField
    @StatisticDefineLong(name = "set_v_kbps", defaultValue = 0L)
    NetworkStatisticsSetter videoClientSetRate(long clientVideoRate);


    @StatisticField
    @StatisticDefineInt(name = "set_v_fps", defaultValue = 0)
    NetworkStatisticsSetter videoClientSetFps(int clientVideoFps);

    @StatisticField
    @StatisticDefineInt(name = "set_v_quality", defaultValue = 0)
    NetworkStatisticsSetter videoClientSetQuality(int quality);

    @StatisticField
    @StatisticDefineLong(name = "qos_v_kbps", defaultValue = 0L)
    NetworkStatisticsSetter videoQosSetRate(long qosSetVideoRate);

    @StatisticField
    @StatisticDefineInt(name = "qos_v_fps", defaultValue = 0)
    NetworkStatisticsSetter videoQosSetFps(int qosSetVideoFps);

    // K/N
    @StatisticField
    @StatisticDefineLong(name = "v_p_k", defaultValue = 0L)
    NetworkStatisticsSetter videoPFrameK(long k);

    /**
     * videoPFrameN pairs with videoPFrameK under the K/N grouping, and audioK and audioN repeat
     * the pattern with keys a_k and a_n.
     */
    @StatisticField
    @StatisticDefineLong(name = "v_p_n", defaultValue = 0L)
    NetworkStatisticsSetter videoPFrameN(long n);

    @StatisticField
    @StatisticDefineLong(name = "a_k", defaultValue = 0L)
    NetworkStatisticsSetter audioK(long k);

    @StatisticField
    @StatisticDefineLong(name = "a_n", defaultValue = 0L)
    NetworkStatisticsSetter audioN(long n);

    @StatisticField
    @StatisticDefineInt(name = "a_cap_volume", defaultValue = 0)
    NetworkStatisticsSetter audioCaptureVolume(int capVolume);

    @StatisticField
    @StatisticDefineLong(name = "real_a_kbps", defaultValue = 0L)
    NetworkStatisticsSetter audioEncoderRate(long encoderRate);

    @StatisticField
    @StatisticDefineLong(name = "real_a_kbps_n", defaultValue = 0L)
    NetworkStatisticsSetter audioNetworkRate(long networkRate);

    @StatisticField
    @StatisticDefineInt(name = "a_volume", defaultValue = 0)
    NetworkStatisticsSetter audioVolume(int aVolume);

    /**
     * This is the only String-valued key in this interface, written under real_v_res.
     */
    @StatisticField
    @StatisticDefineString(name = "real_v_res", defaultValue = "")
    NetworkStatisticsSetter videoSenderResolution(String resl);

    @StatisticField
    @StatisticDefineInt(name = "v_cap_fps", defaultValue = 0)
    NetworkStatisticsSetter videoCaptureFps(int videoCapFps);

    /**
     * This is the only array-valued statistic: StatisticDefineInts declares a single int default
     * of 1 for the whole int[] key ld, unlike the zero defaults used by every other numeric key
     * here.
     */
    @StatisticField
    @StatisticDefineInts(name = "ld", defaultValue = 1)
    NetworkStatisticsSetter lostDistribution(int[] ld);

    @StatisticField
    @StatisticDefineInt(name = "vrr", defaultValue = 0)
    NetworkStatisticsSetter videoRedundancyRate(int videoRedRate);

    @StatisticField
    @StatisticDefineInt(name = "arr", defaultValue = 0)
    NetworkStatisticsSetter audioRedRate(int audioRedRate);

    /**
     * The setters from here down to audio_total_ptks keep snake_case names, unlike the camelCase
     * setters elsewhere, so callers must use these names exactly as they stand.
     */
    @StatisticField
    @StatisticDefineInt(name = "vap", defaultValue = 0)
    NetworkStatisticsSetter video_arq_pkts(int videoArqPkts);

    @StatisticField
    @StatisticDefineInt(name = "aap", defaultValue = 0)
    NetworkStatisticsSetter audio_arq_pkts(int audioArqPkts);

    @StatisticField
    @StatisticDefineInt(name = "vmrp", defaultValue = 0)
    NetworkStatisticsSetter video_max_respond_pkts(int videoMaxQuests);

    @StatisticField
    @StatisticDefineInt(name = "amrp", defaultValue = 0)
    NetworkStatisticsSetter audio_max_respond_pkts(int audioMaxQuests);

    @StatisticField
    @StatisticDefineInt(name = "vtp", defaultValue = 0)
    NetworkStatisticsSetter video_total_ptks(int videoTotalPkts);

    @StatisticField
    @StatisticDefineInt(name = "atp", defaultValue = 0)
    NetworkStatisticsSetter audio_total_ptks(int audioTotalPkts);

    @StatisticField
    @StatisticDefineInt(name = "vdfn", defaultValue = 0)
    NetworkStatisticsSetter videoDropFrameNum(int videoDropNum);

    @StatisticField
    @StatisticDefineInt(name = "vin", defaultValue = 0)
    NetworkStatisticsSetter videoIframeNum(int vIframeNum);

    /**
     * This records an int under key ov, with the same int type and zero default as the counters
     * around it.
     */
    @StatisticField
    @StatisticDefineInt(name = "ov", defaultValue = 0)
    NetworkStatisticsSetter otherNetLibVersion(int version);

    @StatisticField
    @StatisticDefineInt(name = "vrl_kbps", defaultValue = 0)
    NetworkStatisticsSetter videoRttAndLostNewBitrate(int vrlNewBitrate);

    @StatisticField
    @StatisticDefineInt(name = "vd_kbps", defaultValue = 0)
    NetworkStatisticsSetter videoDelayNewBitrate(int vdNewBitrate);

    @StatisticField
    @StatisticDefineInt(name = "bndmax", defaultValue = 0)
    NetworkStatisticsSetter bweNetDelayMax(int maxNetDelay);

    @StatisticField
    @StatisticDefineInt(name = "bndmin", defaultValue = 0)
    NetworkStatisticsSetter bweNetDelayMin(int minNetDelay);

    /**
     * setTxRtt writes to key rtt and setTxJitter to key rtt_mdev, so the jitter value is reported
     * under rtt_mdev rather than a jitter-named key.
     */
    @StatisticField
    @StatisticDefineInt(name = "rtt", defaultValue = 0)
    NetworkStatisticsSetter setTxRtt(int rtt);

    @StatisticField
    @StatisticDefineInt(name = "rtt_mdev", defaultValue = 0)
    NetworkStatisticsSetter setTxJitter(int jitter);

    @StatisticField
    @StatisticDefineInt(name = "pad_kbps", defaultValue = 0)
    NetworkStatisticsSetter paddingSendBitrate(int paddingKbps);

    /**
     * This setter takes an int flag under key vljf and, like the rest, returns the interface so it
     * can end a call chain.
     */
    @StatisticField
    @StatisticDefineInt(name = "vljf", defaultValue = 0)
    NetworkStatisticsSetter longJumpFrameFlag(int lljf);
}
