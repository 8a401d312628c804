package com.netease.nrtc.monitor.statistics;

import org.json.JSONObject;

/** Something that writes its statistics report into a JSON object. */
public interface StatisticsReporter {
    void fill(JSONObject jsonObject);
}
