package com.netease.nrtc.monitor.statistics.stats;

import com.netease.nrtc.monitor.statistics.definition.NetworkStatisticsSetter;

/** The {@link NetworkStatisticsSetter} fields: the sender's network figures. */
public class TxNetworkStatisticsGroup extends StatisticsGroup<NetworkStatisticsSetter> {
    public TxNetworkStatisticsGroup() {
        super(NetworkStatisticsSetter.class);
    }
}
