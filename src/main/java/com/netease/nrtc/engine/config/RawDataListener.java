package com.netease.nrtc.engine.config;

public interface RawDataListener {
    /**
     * @param data Data buffer
     * @param offset Data buffer start position
     * @param length Data length
    */
    void onDataReceived(byte[] data, int offset, int length);

    /**
     * @param data Data buffer
     * @param offset Data buffer start position
     * @param length Data length
    */
    void onDataSent(byte[] data, int offset, int length);
}
