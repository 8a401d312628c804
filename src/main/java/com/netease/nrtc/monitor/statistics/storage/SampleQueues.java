package com.netease.nrtc.monitor.statistics.storage;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Where encoded samples wait for the next report: in memory, in the order they were taken. */
public final class SampleQueues {
    private SampleQueues() {
    }

    public static SampleQueue create() {
        return new SampleQueue();
    }

    /** A queue of array-backed sample buffers; safe to fill on one thread and drain on another. */
    public static class SampleQueue extends ConcurrentLinkedQueue<ByteBuffer> {
    }
}
