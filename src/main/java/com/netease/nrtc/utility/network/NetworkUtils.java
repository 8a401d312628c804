/*
 * Classifies the active connection into one of the codes below, using ConnectivityManager's active
 * NetworkInfo and, for mobile links, the telephony subtype.
 */
package com.netease.nrtc.utility.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The library's network type codes, read from ConnectivityManager. A larger code is a weaker link, so the
 * weaker of two ends is the larger code.
 */
public final class NetworkUtils {
    /**
     * Returned only when the connectivity service is unavailable; a missing or disconnected
     * network gives TYPE_NONE instead.
     */
    public static final int TYPE_UNKNOWN = 0;
    /** Wi-Fi, Ethernet and the other links that are not mobile */
    public static final int TYPE_WIFI = 10;
    /** LTE and newer */
    public static final int TYPE_4G = 20;
    public static final int TYPE_3G = 30;
    /**
     * AudioCodecConfig halves its bitrate for any code at or above this one, so TYPE_MOBILE and
     * TYPE_NONE also get the reduced rate.
     */
    public static final int TYPE_2G = 40;
    /** a mobile link of unknown generation */
    public static final int TYPE_MOBILE = 50;
    public static final int TYPE_NONE = 60;

    private NetworkUtils() {
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return TYPE_UNKNOWN;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, gives TYPE_NONE (60).
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Every non-mobile transport, such as Wi-Fi or Ethernet, is reported as TYPE_WIFI without
        // further checks.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_WIFI;
        }
        // Subtypes map by generation; for example NETWORK_TYPE_EDGE gives TYPE_2G (40) and
        // NETWORK_TYPE_HSPAP gives TYPE_3G (30).
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            // Any subtype not listed above, including an unknown one, becomes TYPE_MOBILE (50).
            default:
                return TYPE_MOBILE;
        }
    }
}
