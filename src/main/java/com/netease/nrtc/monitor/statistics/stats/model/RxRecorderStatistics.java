package com.netease.nrtc.monitor.statistics.stats.model;

import com.netease.nrtc.base.annotation.StatisticField;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineInts;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineLong;

/**
 * The recorder figures of one remote user.
 * JSON names follow the method names.
 */
public interface RxRecorderStatistics {

    @StatisticField
    @StatisticDefineLong(name = "uid", defaultValue = 0L)
    RxRecorderStatistics setUid(long uid);

    @StatisticField
    @StatisticDefineInts(name = "recorderDistribution", defaultValue = {})
    RxRecorderStatistics recorderDistribution(int[] recorderDistribution);
}
