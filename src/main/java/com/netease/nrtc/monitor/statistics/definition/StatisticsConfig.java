/*
 * Declares a chainable configuration interface whose setters each return StatisticsConfig and each
 * carry @StatisticField plus a typed define annotation giving the reported key and its default.
 * Unlike the network statistics setters, several defaults here are not zero, which matters for any
 * value that is never set.
 */
package com.netease.nrtc.monitor.statistics.definition;

import com.netease.nrtc.base.annotation.StatisticField;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineBoolean;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineFloat;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineInt;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineLong;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineString;

public interface StatisticsConfig {

    @StatisticField
    @StatisticDefineLong(name = "uid", defaultValue = 0L)
    StatisticsConfig setUid(long uid);

    @StatisticField
    @StatisticDefineLong(name = "cid", defaultValue = 0L)
    StatisticsConfig setChannelId(long channelId);

    @StatisticField
    @StatisticDefineString(name = "turn_ip", defaultValue = "0.0.0.0")
    StatisticsConfig setTurnIp(String turnIp);

    @StatisticField
    @StatisticDefineString(name = "proxy_ip", defaultValue = "")
    StatisticsConfig setProxyIp(String proxyIp);

    @StatisticField
    @StatisticDefineString(name = "push_url", defaultValue = "")
    StatisticsConfig setPushUrl(String url);

    @StatisticField
    @StatisticDefineBoolean(name = "p2p", defaultValue = false)
    StatisticsConfig setPeerToPeer(boolean flag);

    /**
     * The four grayscale type keys default to 1, 2, 3 and 3, so type3 and type4 share the same
     * default when neither is set.
     */
    @StatisticField
    @StatisticDefineInt(name = "qos_grayscale_type1", defaultValue = 1)
    StatisticsConfig setQosGrayScaleType1(int qosType);

    @StatisticField
    @StatisticDefineInt(name = "qos_grayscale_type2", defaultValue = 2)
    StatisticsConfig setQosGrayScaleType2(int qosType);

    @StatisticField
    @StatisticDefineInt(name = "qos_grayscale_type3", defaultValue = 3)
    StatisticsConfig setQosGrayScaleType3(int qosType);

    @StatisticField
    @StatisticDefineInt(name = "qos_grayscale_type4", defaultValue = 3)
    StatisticsConfig setQosGrayScaleType4(int qosType);

    /**
     * live and meeting are separate booleans that both default to false, as does p2p above.
     */
    @StatisticField
    @StatisticDefineBoolean(name = "live", defaultValue = false)
    StatisticsConfig setLive(boolean flag);

    @StatisticField
    @StatisticDefineBoolean(name = "meeting", defaultValue = false)
    StatisticsConfig setMeeting(boolean flag);

    /**
     * The declared default for connect_state is 200, not 0.
     */
    @StatisticField
    @StatisticDefineInt(name = "connect_state", defaultValue = 200)
    StatisticsConfig setConnectState(int connectState);

    /**
     * Among the apm_* keys, aec type and aec delay default to 0 and nonlinear to 0.0F, while
     * compress level, ns type, ns level and agc type default to -1.
     */
    @StatisticField
    @StatisticDefineInt(name = "apm_aec_type", defaultValue = 0)
    StatisticsConfig setApmAecType(int aecType);

    /**
     * This is the only float-valued key in this interface.
     */
    @StatisticField
    @StatisticDefineFloat(name = "apm_aec_nonlinear", defaultValue = 0.0F)
    StatisticsConfig setApmAecNonlinear(float nonlinear);

    @StatisticField
    @StatisticDefineInt(name = "apm_aec_compress_level", defaultValue = -1)
    StatisticsConfig setApmAecCompressLevel(int compressLevel);

    @StatisticField
    @StatisticDefineInt(name = "apm_aec_delay", defaultValue = 0)
    StatisticsConfig setApmAecDelay(int aecDelay);

    @StatisticField
    @StatisticDefineInt(name = "apm_ns_type", defaultValue = -1)
    StatisticsConfig setApmNsType(int nsType);

    @StatisticField
    @StatisticDefineInt(name = "apm_ns_level", defaultValue = -1)
    StatisticsConfig setApmNsLevel(int nsLevel);

    @StatisticField
    @StatisticDefineInt(name = "apm_agc_type", defaultValue = -1)
    StatisticsConfig setApmAgcType(int agcType);

    /**
     * The declared default is 0, and like every setter here it returns the interface for chaining.
     */
    @StatisticField
    @StatisticDefineInt(name = "audio_JB_strategy", defaultValue = 0)
    StatisticsConfig setAudioJBStrategy(int stratergy);

}
