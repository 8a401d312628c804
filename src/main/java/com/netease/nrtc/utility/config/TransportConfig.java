/*
 * Holds fixed transport timeouts and retry limits, and derives a buffer size from the current
 * network type that shrinks on slower mobile links.
 */
package com.netease.nrtc.utility.config;

import com.netease.nrtc.utility.transfer.hash.AppContext;
import com.netease.nrtc.utility.transfer.hash.NetworkTypeHelper;

public class TransportConfig {

    public static boolean enabled = true;

    /**
     * 128 KiB. It is used for Wi-Fi, for any network type not matched below, and when the type
     * lookup throws.
     */
    private int defaultBufferSize = 128 * 1024;
    private int sendTimeout = 30000;
    private int recvTimeout = 30000;
    private int maxRetries = 2;
    private int maxReconnects = 2;
    /**
     * Two hours in milliseconds (7,200,000).
     */
    private long sessionTimeoutMs = 7200000L;

    public int getSendTimeout() {
        return sendTimeout;
    }

    public int getRecvTimeout() {
        return recvTimeout;
    }


    /**
     * Starts from the default and only narrows it: 2G gives 16 KiB and 3G gives 64 KiB, while
     * Wi-Fi and unlisted types keep 128 KiB.
     */
    public int computeBufferSize() {
        int bufferSize = defaultBufferSize;
        try {
            int type = NetworkTypeHelper.getNetworkType(AppContext.get());
            switch (type) {
                case NetworkTypeHelper.TYPE_2G:
                    bufferSize = 16 * 1024;
                    break;
                case NetworkTypeHelper.TYPE_3G:
                    bufferSize = 64 * 1024;
                    break;
                case NetworkTypeHelper.TYPE_WIFI:
                    bufferSize = defaultBufferSize;
                    break;
            }
        } catch (Exception e) {
            // A failure reading the network type is logged, and the default size is returned.
            e.printStackTrace();
        }
        return bufferSize;
    }


    public int getMaxRetries() {
        return maxRetries;
    }


    public int getMaxReconnects() {
        return maxReconnects;
    }
}
