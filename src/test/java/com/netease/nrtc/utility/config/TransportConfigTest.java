/*
 * Checks that TransportConfig.computeBufferSize follows the active network: 16 KiB on EDGE, 64 KiB
 * on HSPA and 128 KiB on Wi-Fi. The network is switched with the helper from
 * NetworkStateControllerTest, which broadcasts the change.
 */
package com.netease.nrtc.utility.config;

import android.app.Application;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.netease.nrtc.utility.network.NetworkStateControllerTest.setNetwork;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransportConfigTest {

    @Test
    public void bufferSizeFollowsTheNetwork() {
        TransportConfig config = new TransportConfig();
        // setNetwork makes the link active and delivers the connectivity broadcast before the size
        // is asked for.
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(16 * 1024, config.computeBufferSize());
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA);
        assertEquals(64 * 1024, config.computeBufferSize());
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(128 * 1024, config.computeBufferSize());
    }
}
