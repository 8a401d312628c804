package com.netease.nrtc.base.thread;

import java.util.concurrent.CountDownLatch;

public final class LatchHelper {
    private LatchHelper() {
    }

    /** Waits for the latch, keeping an interrupt for the caller instead of giving up. */
    public static void await(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
