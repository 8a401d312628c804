package com.netease.nrtc.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The machine's CPU tier, 1 (weakest) to 10: a step for the core count (1, 2, 4, 6, 8 and more), moved
 * down one below 1.2 GHz and up one from 1.8 GHz and two from 2.4 GHz of the fastest core.
 */
public final class CpuInfo {
    private static volatile int tier;

    private CpuInfo() {
    }

    public static int getCpuTier() {
        if (tier == 0) {
            tier = tierOf(Runtime.getRuntime().availableProcessors(), maxFrequencyMhz());
        }
        return tier;
    }

    static int tierOf(int cores, int mhz) {
        int byCores = cores >= 8 ? 8 : cores >= 6 ? 7 : cores >= 4 ? 5 : cores >= 2 ? 3 : 1;
        if (mhz <= 0) {
            return byCores;
        }
        int step = mhz >= 2400 ? 2 : mhz >= 1800 ? 1 : mhz >= 1200 ? 0 : -1;
        return Math.max(1, Math.min(10, byCores + step));
    }

    // cpufreq's cpuinfo_max_freq (kHz) of each core, else the largest "cpu MHz" of /proc/cpuinfo, else 0
    private static int maxFrequencyMhz() {
        int max = 0;
        File[] cpus = new File("/sys/devices/system/cpu").listFiles();
        if (cpus != null) {
            for (File cpu : cpus) {
                if (cpu.getName().matches("cpu\\d+")) {
                    String khz = firstLine(new File(cpu, "cpufreq/cpuinfo_max_freq"), null);
                    if (khz != null && khz.trim().matches("\\d+")) {
                        max = Math.max(max, Integer.parseInt(khz.trim()) / 1000);
                    }
                }
            }
        }
        if (max == 0) {
            String mhz = firstLine(new File("/proc/cpuinfo"), "cpu MHz");
            if (mhz != null) {
                try {
                    max = (int) Double.parseDouble(mhz.substring(mhz.indexOf(':') + 1).trim());
                } catch (NumberFormatException e) {
                    max = 0;
                }
            }
        }
        return max;
    }

    private static String firstLine(File file, String prefix) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (prefix == null || line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
