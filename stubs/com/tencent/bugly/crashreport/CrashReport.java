// Stand-in for Tencent Bugly (crash reports to an outside server): nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
