package com.netease.nrtc.monitor.statistics.stats;

import com.netease.nrtc.monitor.statistics.definition.StatisticsConfig;

/** The {@link StatisticsConfig} fields: the session's settings. */
public class ConfigStatisticsGroup extends StatisticsGroup<StatisticsConfig> {
    public ConfigStatisticsGroup() {
        super(StatisticsConfig.class);
    }
}
