package com.netease.nrtc.utility.network;

/**
 * The audio codec parameters for the network type and the mode: full band samples at 48 kHz (else 16 kHz),
 * music is stereo (else mono) and takes twice the bitrate; 2G and weaker links halve the bitrate.
 */
class AudioCodecConfig {
    volatile boolean fullBand;
    volatile boolean music;
    volatile int bitrate;
    volatile int sampleRate;
    volatile int channelCount;

    private int networkType = NetworkUtils.TYPE_UNKNOWN;

    AudioCodecConfig() {
        update();
    }

    synchronized void setNetworkType(int networkType) {
        this.networkType = networkType;
        update();
    }

    synchronized void setMode(boolean fullBand, boolean music) {
        this.fullBand = fullBand;
        this.music = music;
        update();
    }

    private void update() {
        sampleRate = fullBand ? 48000 : 16000;
        channelCount = music ? 2 : 1;
        int rate = (fullBand ? 32000 : 20000) * channelCount;
        bitrate = networkType >= NetworkUtils.TYPE_2G ? rate / 2 : rate;
    }
}
