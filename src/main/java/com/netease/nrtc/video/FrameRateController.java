package com.netease.nrtc.video;

import android.os.SystemClock;

import java.util.ArrayDeque;

/**
 * Brings the frames of a source down to at most {@link #getMaxFps()} a second: for each frame call
 * {@link #onFrame()}, then {@link #shouldDrop()}. Frames are let through on an even grid of 1/maxFps, so a
 * 30 fps source under a 15 fps limit keeps every second frame. Also counts the input and output rates over
 * the last second.
 */
public class FrameRateController {
    private static final int WINDOW_MS = 1000;

    private int maxFps = 30;
    private double nextFrameTime = -1;
    private final ArrayDeque<Long> inputTimes = new ArrayDeque<>();
    private final ArrayDeque<Long> outputTimes = new ArrayDeque<>();

    public synchronized void onFrame() {
        add(inputTimes, SystemClock.elapsedRealtime());
    }

    public synchronized boolean shouldDrop() {
        long now = SystemClock.elapsedRealtime();
        if (maxFps > 0) {
            double interval = 1000.0 / maxFps;
            // a quarter interval of slack keeps frames that come a little early
            if (nextFrameTime >= 0 && now < nextFrameTime - interval / 4) {
                return true;
            }
            boolean onGrid = nextFrameTime >= 0 && now < nextFrameTime + interval;
            nextFrameTime = onGrid ? nextFrameTime + interval : now + interval;
        }
        add(outputTimes, now);
        return false;
    }

    public synchronized int getInputFps() {
        return count(inputTimes);
    }

    public synchronized int getOutputFps() {
        return count(outputTimes);
    }

    public synchronized int getMaxFps() {
        return maxFps;
    }

    public synchronized void setMaxFps(int fps) {
        if (fps != maxFps) {
            maxFps = fps;
            nextFrameTime = -1;
        }
    }

    private static void add(ArrayDeque<Long> times, long now) {
        times.addLast(now);
        count(times);
    }

    private static int count(ArrayDeque<Long> times) {
        long oldest = SystemClock.elapsedRealtime() - WINDOW_MS;
        while (!times.isEmpty() && times.peekFirst() <= oldest) {
            times.removeFirst();
        }
        return times.size();
    }
}
