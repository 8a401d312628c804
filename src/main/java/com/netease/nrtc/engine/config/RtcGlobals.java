package com.netease.nrtc.engine.config;

/** Process-wide call state. */
public final class RtcGlobals {
    /** a call is going on (the encoder may then be set up for it) */
    public static volatile boolean inCall;
    /** when the room started, elapsed-realtime ms; frame timestamps are sent relative to it */
    public static volatile long roomStartTime;

    private RtcGlobals() {
    }
}
