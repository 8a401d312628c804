/*
 * Checks how NetworkStateController changes its resend bitrate and fps, snapshot bitrate and audio
 * settings as the local network and the remote peer's network change. setNetwork, also used by
 * other tests, sets the shadow ConnectivityManager's active network and delivers the system
 * broadcast on the main looper. The controller is a singleton, so tearDown releases it after each
 * test. The registered listener records each reported change as network/audio/video flags.
 */
package com.netease.nrtc.utility.network;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStateControllerTest {
    /**
     * getInstance returns the shared controller, so its state outlives a test unless released.
     */
    private final NetworkStateController controller = NetworkStateController.getInstance();

    /** Makes the given link the active one and sends the connectivity broadcast, as the system does. */
    public static void setNetwork(int type, int subtype) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports this link as the connected, active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper runs the broadcast receivers before setNetwork returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.release();
    }

    private List<Integer> resend() {
        return Arrays.asList(controller.getResendBitrate(), controller.getResendFps());
    }

    @Test
    public void networkChangesPickTheProfileOfTheWeakerEnd() {
        // The network is set before init, so init reads Wi-Fi as the starting state.
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        controller.init(RuntimeEnvironment.getApplication());
        List<String> changes = new ArrayList<>();
        controller.registerListener((network, audio, video) -> changes.add(network + "/" + audio + "/" + video), true);
        // With Wi-Fi at both ends, resend is 700 kbps at 300 fps as returned.
        assertEquals(Arrays.asList(700, 300), resend());

        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN);
        // A mobile link of unknown subtype gives 900/400 and a snapshot bitrate of 10000.
        assertEquals(Arrays.asList(900, 400), resend());
        assertEquals(10000, controller.getSnapshot().bitrate);

        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        controller.onRemoteNetworkTypeChanged(NetworkUtils.TYPE_3G);
        // Local Wi-Fi with a 3G peer gives 800/300 and 20000, the values for the weaker end.
        assertEquals(Arrays.asList(800, 300), resend());
        assertEquals(20000, controller.getSnapshot().bitrate);

        controller.setAudioCodecMode(true, true);
        // Codec mode (true, true) gives 48000 Hz, 2 channels and a snapshot bitrate of 64000.
        assertEquals(Arrays.asList(48000, 2, 64000), Arrays.asList(controller.getAudioSampleRate(),
                controller.getAudioChannelCount(), controller.getSnapshot().bitrate));
        // Three network-flagged reports come first; the last, audio-flagged report follows
        // setAudioCodecMode.
        assertEquals(Arrays.asList("true/false/false", "true/false/false", "true/false/false", "false/true/false"),
                changes);
    }
}
