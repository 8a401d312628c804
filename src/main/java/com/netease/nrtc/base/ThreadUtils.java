package com.netease.nrtc.base;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** Quits the looper of the handler once its queued work is done, and waits for its thread to end. */
    public static void quit(Handler handler) {
        if (handler == null) {
            return;
        }
        Looper looper = handler.getLooper();
        looper.quitSafely();
        Thread thread = looper.getThread();
        boolean interrupted = false;
        while (thread != Thread.currentThread() && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
