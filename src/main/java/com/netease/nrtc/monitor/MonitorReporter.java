package com.netease.nrtc.monitor;

import com.netease.nrtc.base.Trace;

/** Usage events of the library's features, written to the log. */
public final class MonitorReporter {
    /** frames come from the app's own capturer */
    public static final int EXTERNAL_CAPTURE = 1;

    private MonitorReporter() {
    }

    public static void record(int event) {
        Trace.info("MonitorReporter", "feature used: " + event);
    }
}
