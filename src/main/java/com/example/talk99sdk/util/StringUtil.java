/*
 * Writes a debug log line under a fixed tag, with no on/off switch.
 */
package com.example.talk99sdk.util;

import android.util.Log;

public class StringUtil {

    public static void echoLogs(String msg) {
        Log.d("Talk99SDK", msg);
    }
}
