package com.netease.nrtc.base;

import android.util.Log;

/**
 * The library's log, over android.util.Log: {@code verbose} for frequent calls, {@code debug}, {@code info}
 * and {@code error}. The forms with an id prefix the message with the channel or user it concerns.
 */
public final class Trace {
    private Trace() {
    }

    /**
     * Verbose is for frequent calls and may be filtered out of release logs.
     */
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * The id goes first in brackets, so id 42 with "joined" logs "[42] joined".
     */
    public static void info(String tag, long id, String msg) {
        Log.i(tag, "[" + id + "] " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, long id, String msg) {
        Log.e(tag, "[" + id + "] " + msg);
    }
}
