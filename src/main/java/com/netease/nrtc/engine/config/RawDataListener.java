package com.netease.nrtc.engine.config;

/**
 * Callbacks for raw transport bytes; for the first two methods, only data from offset to offset
 * plus length minus one counts.
 */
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

    /**
     * @param data a video packet
     * @param length its length
     * @param flag 2 for a key frame, 0 otherwise
    */
    void sendVideoData(byte[] data, int length, int flag);
}
