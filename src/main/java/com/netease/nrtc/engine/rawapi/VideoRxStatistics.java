package com.netease.nrtc.engine.rawapi;

/** Receive-side video counters of one remote user; its presence marks the user as receiving video. */
public class VideoRxStatistics {
}
