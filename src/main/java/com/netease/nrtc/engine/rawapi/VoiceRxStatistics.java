package com.netease.nrtc.engine.rawapi;

/** Receive-side voice counters of one remote user for the last period, as the audio engine hands them over. */
public class VoiceRxStatistics {
    public int gapPacketCountPeriod;
    public int normalPacketCountPeriod;
    public int plcPacketCountPeriod;
    public int jbNormal;
    public int jbPlc;
    public int jbBlank;
    public int jbDelay;
}
