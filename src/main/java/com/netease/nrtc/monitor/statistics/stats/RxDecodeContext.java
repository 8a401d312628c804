package com.netease.nrtc.monitor.statistics.stats;

import org.json.JSONObject;

/** How many rx samples have gone into the report being decoded, so each lands at its own index. */
public class RxDecodeContext {
    private JSONObject report;
    private int samples;

    /** The index of the next sample of {@code rxJson}; a new report starts again at 0. */
    int next(JSONObject rxJson) {
        if (rxJson != report) {
            report = rxJson;
            samples = 0;
        }
        return samples++;
    }
}
