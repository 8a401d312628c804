package com.netease.nrtc.engine.config;

/**
 * Mutable record of one signalling message's serial, command, timeout, retry and timestamp.
 */
public class SignalingCounters {
    /**
     * serial id
     */
    public long serial;

    /**
     * command id
     */
    public int command;

    /**
     * timeout
     */
    public int timeout;

    /**
     * retry times
     */
    public int retry;

    /**
     * timestamp
     */
    public long timestamp;
}
