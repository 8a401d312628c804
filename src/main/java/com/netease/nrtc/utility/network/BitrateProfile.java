/*
 * Holds one video bitrate profile: a maximum bitrate and frame rate, four tier bitrate/fps pairs,
 * and a current pair chosen from a network type. The no-argument constructor fills these through
 * setTiers from fixed numbers. applyNetworkType then picks a level, copies one tier into
 * currentBitrate and currentFrameRate, and records the type. The fields are volatile, and those
 * left package-private are read directly by other classes in the package.
 */
package com.netease.nrtc.utility.network;

class BitrateProfile {

    volatile int profileLevel;
    volatile int profileType;

    volatile int maxBitrate;
    volatile int maxFrameRate;

    private volatile int tier50Bitrate;
    private volatile int tier40Bitrate;
    private volatile int tier30Bitrate;
    private volatile int tier20Bitrate;

    private volatile int tier50Fps;
    private volatile int tier40Fps;
    private volatile int tier30Fps;
    private volatile int tier20Fps;

    volatile int currentFrameRate;

    volatile int currentBitrate;

    /**
     * These are the default numbers: max 27000 and 6, tier bitrates 900/800/800/700 and tier fps
     * 400/300/300/300, for tiers 50/40/30/20 in that order.
     */
    BitrateProfile() {
        this(27000, 6,
                900, 800, 800, 700,
                400, 300, 300, 300
        );
    }

    private BitrateProfile(int maxBitrate, int maxFrameRate,
                           int tier50Bitrate, int tier40Bitrate, int tier30Bitrate, int tier20Bitrate,
                           int tier50Fps, int tier40Fps, int tier30Fps, int tier20Fps) {
        setTiers(maxBitrate, maxFrameRate,
                tier50Bitrate, tier40Bitrate, tier30Bitrate,
                tier20Bitrate, tier50Fps, tier40Fps, tier30Fps, tier20Fps);
    }

    /**
     * This only writes the stored tiers and maximums; currentBitrate and currentFrameRate stay 0
     * until applyNetworkType runs.
     */
    private void setTiers(int maxBitrate, int maxFrameRate,
                          int tier50Bitrate, int tier40Bitrate,
                          int tier30Bitrate, int tier20Bitrate,
                          int tier50Fps, int tier40Fps, int tier30Fps, int tier20Fps) {
        this.maxBitrate = maxBitrate;
        this.maxFrameRate = maxFrameRate;
        this.tier50Bitrate = tier50Bitrate;
        this.tier40Bitrate = tier40Bitrate;
        this.tier30Bitrate = tier30Bitrate;
        this.tier20Bitrate = tier20Bitrate;
        this.tier50Fps = tier50Fps;
        this.tier40Fps = tier40Fps;
        this.tier30Fps = tier30Fps;
        this.tier20Fps = tier20Fps;
    }

    // picks the level and the tier values for the given network type
    void applyNetworkType(int networkType) {
        // With the default numbers, TYPE_3G gives level 12, bitrate 800 and fps 300, and TYPE_WIFI
        // gives level 2, bitrate 700 and fps 300. An unlisted type falls to default with level 0
        // and the same tier20 values as WIFI and 4G.
        switch (networkType) {
            case NetworkUtils.TYPE_WIFI:
            case NetworkUtils.TYPE_4G:
                profileLevel = 2;
                currentBitrate = tier20Bitrate;
                currentFrameRate = tier20Fps;
                break;
            case NetworkUtils.TYPE_2G:
            case NetworkUtils.TYPE_NONE:
                profileLevel = 1;
                currentBitrate = tier40Bitrate;
                currentFrameRate = tier40Fps;
                break;
            case NetworkUtils.TYPE_MOBILE:
                profileLevel = 11;
                currentBitrate = tier50Bitrate;
                currentFrameRate = tier50Fps;
                break;
            case NetworkUtils.TYPE_3G:
                profileLevel = 12;
                currentBitrate = tier30Bitrate;
                currentFrameRate = tier30Fps;
                break;
            default:
                profileLevel = 0;
                currentBitrate = tier20Bitrate;
                currentFrameRate = tier20Fps;
        }
        // The raw type is stored even for unlisted types, so profileType can hold a value that
        // matched no case.
        profileType = networkType;
    }
}
