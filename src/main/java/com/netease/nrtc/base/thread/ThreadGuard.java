package com.netease.nrtc.base.thread;

/** Checks that a piece of state is only used from one thread: the one of the last {@link #reset()}. */
public class ThreadGuard {
    private Thread thread;

    public synchronized void reset() {
        thread = Thread.currentThread();
    }

    public synchronized void check() {
        if (thread == null) {
            thread = Thread.currentThread();
        } else if (thread != Thread.currentThread()) {
            throw new IllegalStateException("wrong thread: " + Thread.currentThread().getName()
                    + ", expected " + thread.getName());
        }
    }
}
