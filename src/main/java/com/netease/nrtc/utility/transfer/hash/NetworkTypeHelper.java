/*
 * Collapses the NetworkUtils code into a smaller set for the transfer side: Wi-Fi, 4G, 3G and 2G
 * keep their own codes, and everything else becomes TYPE_OTHER.
 */
package com.netease.nrtc.utility.transfer.hash;

import android.content.Context;

import com.netease.nrtc.utility.network.NetworkUtils;

/** The transfer side's coarse network codes, from the {@link NetworkUtils} type. */
public final class NetworkTypeHelper {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_4G = 3;
    public static final int TYPE_WIFI = 10;

    private NetworkTypeHelper() {
    }

    public static int getNetworkType(Context context) {
        switch (NetworkUtils.getNetworkType(context)) {
            case NetworkUtils.TYPE_2G:
                return TYPE_2G;
            case NetworkUtils.TYPE_3G:
                return TYPE_3G;
            case NetworkUtils.TYPE_4G:
                return TYPE_4G;
            case NetworkUtils.TYPE_WIFI:
                return TYPE_WIFI;
            // TYPE_MOBILE, TYPE_NONE and TYPE_UNKNOWN all land here, so a disconnected device
            // reads the same as an unknown link, 0.
            default:
                return TYPE_OTHER;
        }
    }
}
