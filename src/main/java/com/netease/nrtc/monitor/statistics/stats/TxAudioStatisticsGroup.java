package com.netease.nrtc.monitor.statistics.stats;

import com.netease.nrtc.monitor.statistics.stats.model.TxAudioStatistics;

/** The {@link TxAudioStatistics} fields: the sender's audio figures. */
public class TxAudioStatisticsGroup extends StatisticsGroup<TxAudioStatistics> {
    public TxAudioStatisticsGroup() {
        super(TxAudioStatistics.class);
    }
}
