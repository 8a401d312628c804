/*
 * Keeps the last 90 packet sizes with their arrival times and turns those from the past two
 * seconds into packet and bit rates. add() records samples, update() recomputes the cached rates,
 * and the getters read them, all under one lock.
 */
package com.netease.nrtc.monitor.statistics;

import android.os.SystemClock;

import java.util.Arrays;

public class RateCounter {

    /**
     * The newest sample is at index 0; a zero timestamp marks an unused slot, so scans stop there.
     */
    private long[] timestamps = new long[90];
    private long[] sizes = new long[90];

    private int packetRate;
    private long bitRate;

    private final Object lock = new Object();

    RateCounter() {
    }

    public void reset() {
        synchronized (lock) {
            Arrays.fill(timestamps, 0);
            Arrays.fill(sizes, 0);
        }
    }

    public void add(long size) {
        synchronized (lock) {
            long timestamp = SystemClock.elapsedRealtime();
            if (timestamps[0] != 0) {
                // Shifts every sample one slot older and drops the 90th; this is skipped while the
                // array is empty, so the first sample goes to index 0.
                System.arraycopy(timestamps, 0, timestamps, 1, 89);
                System.arraycopy(sizes, 0, sizes, 1, 89);
            }
            timestamps[0] = timestamp;
            sizes[0] = size * 8;
        }
    }

    public void update() {
        synchronized (lock) {
            long totalSize = 0;
            int count = 0;
            long timestamp = SystemClock.elapsedRealtime();

            int index = 0;

            for (; index < 90; index++) {
                if (timestamps[index] <= 0) {
                    break;
                }

                if (timestamp - timestamps[index] <= 2000) {
                    count++;
                    totalSize += sizes[index];
                } else {
                    break;
                }
            }

            bitRate = 0;
            packetRate = 0;

            // 按最近2秒内的样本计算每秒packet数量和bit数, diff不大于0时保持为0
            if (index > 0) {
                // Divides by the age of the oldest sample in the window. Three 100-byte packets
                // whose oldest is 500 ms old give 6 packets/s and 2400*1000/500 = 4800 bit/s,
                // which getBitrate returns as 4.
                long diff = timestamp - timestamps[index - 1];
                if (diff > 0) {
                    packetRate = (int) (count * 1000.0f / diff);
                    bitRate = (long) (totalSize * 1000.0f / diff);
                }
            }
        }
    }

    public int getPacketRate() {
        synchronized (lock) {
            return packetRate;
        }
    }

    public long getBitrate() {
        synchronized (lock) {
            return bitRate / 1000;
        }
    }
}
