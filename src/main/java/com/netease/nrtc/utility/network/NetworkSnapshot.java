package com.netease.nrtc.utility.network;

/** The audio side of the network profile at one moment. */
public class NetworkSnapshot {
    public final boolean fullBand;
    public final boolean music;
    public final int bitrate;

    public NetworkSnapshot(boolean fullBand, boolean music, int bitrate) {
        this.fullBand = fullBand;
        this.music = music;
        this.bitrate = bitrate;
    }

    @Override
    public String toString() {
        return "{fullBand:" + fullBand + ", music:" + music + ", bitrate:" + bitrate + "}";
    }
}
