/*
 * Keeps one process-wide controller that turns local and remote network types into bitrate and
 * audio codec settings, holds the current video parameters, and tells registered listeners which
 * part changed. getInstance creates it lazily, init reads the local type and subscribes to
 * NetworkMonitor, and release clears listeners, unsubscribes and drops the instance so the next
 * getInstance builds a fresh one. Local and remote type changes both go through
 * applyNetworkSettings, which combines the two types before updating the profile and codec config.
 */
package com.netease.nrtc.utility.network;

import android.content.Context;

import com.netease.nrtc.base.Resolution;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.utility.connectivity.NetworkMonitor;

import java.util.HashSet;
import java.util.Set;

public class NetworkStateController implements NetworkMonitor.NetworkTypeListener {

    private volatile int networkType;
    private volatile int remoteNetworkType = 0;

    /**
     * This set is guarded by lock both when listeners are registered and when notifyChange
     * iterates over it.
     */
    private Set<NetworkChangeListener> listeners = new HashSet<>();
    private final Object lock = new Object();

    private BitrateProfile bitrateProfile = new BitrateProfile();

    private AudioCodecConfig codecConfig = new AudioCodecConfig();

    private VideoParams videoConfig = new VideoParams();

    /**
     * The field is volatile so that the double-checked creation in getInstance publishes a fully
     * built object to other threads.
     */
    private static volatile NetworkStateController instance = null;

    private NetworkStateController() {
    }

    @Override
    public void onNetworkTypeChanged(int networkType) {
        // Only the raw local type is stored here; the combined type from applyNetworkSettings is
        // passed on but never saved.
        this.networkType = networkType;
        applyNetworkSettings();
    }

    /**
     * Passing true adds the listener and false removes it; because the set is a HashSet, adding
     * the same listener twice keeps one entry and removing an absent one does nothing.
     */
    public void registerListener(NetworkChangeListener l, boolean value) {
        synchronized (lock) {
            if (value) {
                listeners.add(l);
            } else {
                listeners.remove(l);
            }
        }
    }

    public static NetworkStateController getInstance() {
        if (instance == null) {
            synchronized (NetworkStateController.class) {
                if (instance == null) {
                    instance = new NetworkStateController();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // init uses the local type as is, without computeNetworkType, and sends no notification.
        // Subscribing last means the profile and codec already hold the initial type before any
        // monitor callback can arrive.
        networkType = NetworkUtils.getNetworkType(context);
        bitrateProfile.applyNetworkType(networkType);
        codecConfig.setNetworkType(networkType);
        NetworkMonitor.getInstance().addListener(this);
    }

    private void applyNetworkSettings() {
        // This is recomputed on every local or remote change, so a change on either side updates
        // both the profile and the codec config before listeners are notified.
        int type = computeNetworkType(networkType);
        bitrateProfile.applyNetworkType(type);
        codecConfig.setNetworkType(type);
        // no change for video, notify the network part only
        notifyChange(true, false, false);
    }

    public void onRemoteNetworkTypeChanged(int networkType) {
        Trace.info("Controller", "update remote network type:" + networkType);
        // Setting the remote type back to 0 makes computeNetworkType ignore it again.
        remoteNetworkType = networkType;
        applyNetworkSettings();
    }

    // combines the local type with the remote one once the remote type is known
    private int computeNetworkType(int type) {
        // Remote 0 with local 3 gives 3, remote 5 with local 3 gives 5, and remote 2 with local 3
        // gives 3; the larger number wins, so the result depends on the numeric order of the type
        // constants.
        return remoteNetworkType != 0 ?
                Math.max(remoteNetworkType, type) : type;
    }

    public void setAudioCodecMode(boolean fullBand, boolean music) {
        Trace.info("Controller", "update audio codec mode, fullBand:" + fullBand + ", music:" + music);
        codecConfig.setMode(fullBand, music);
        // only audio codec changed, for audio part
        notifyChange(false, true, false);
    }

    public void setVideoResolution(int width, int height) {
        Trace.info("Controller", "update video resolution:" + width + "x" + height);
        // The old resolution is read before the update so the comparison can tell whether anything
        // changed; video listeners are notified only on a real change, so 640x480 followed by
        // 640x480 sends nothing.
        Resolution resolution = videoConfig.getResolution();
        videoConfig.setResolution(width, height);
        if (resolution.getWidth() != width || resolution.getHeight() != height) {
            notifyChange(false, false, true);
        }
    }

    public void setVideoFrameRate(int frameRate) {
        Trace.info("Controller", "update video frame rate:" + frameRate);
        // This stores the rate without notifying anyone, unlike a resolution change.
        videoConfig.setFrameRate(frameRate);
    }

    public Resolution getVideoResolution() {
        return videoConfig.getResolution();
    }

    public int getVideoFrameRate() {
        return videoConfig.getFrameRate();
    }

    public void setVideoProfile(int width, int height, int frameRate) {
        Trace.info("Controller", "update video profile:" + width + "x" + height + "@" + frameRate);
        // The frame rate is set first so that, when setVideoResolution notifies video listeners,
        // getVideoFrameRate already returns the new rate.
        setVideoFrameRate(frameRate);
        setVideoResolution(width, height);
    }

    public void setVideoDefaultBitrate(int bitrate) {
        Trace.info("Controller", "update video default bitrate:" + bitrate + "bps");
        videoConfig.setDefaultBitrate(bitrate);
    }

    public int getVideoDefaultBitrate() {
        return videoConfig.getDefaultBitrate();
    }

    private void notifyChange(boolean network, boolean audio, boolean video) {
        Trace.info("Controller", "notifyChange [network:" + network + ", audio:" + audio + ", video:" + video + "]");
        // Callbacks run on the caller's thread while lock is held, so a listener must not call
        // registerListener from onChanged: the reentrant lock would let it modify the set during
        // this iteration.
        synchronized (lock) {
            for (NetworkChangeListener listener : listeners) {
                listener.onChanged(network, audio, video);
            }
        }
    }

    public void release() {
        synchronized (lock) {
            listeners.clear();
        }
        NetworkMonitor.getInstance().removeListener(this);
        // After this, any holder of the old reference keeps a controller with no listeners and no
        // monitor subscription.
        instance = null;
    }

    public NetworkSnapshot getSnapshot() {
        // This builds a new NetworkSnapshot from codecConfig's fullBand, music and bitrate as they
        // are at the call, using three separate reads outside the lock.
        return new NetworkSnapshot(codecConfig.fullBand, codecConfig.music, codecConfig.bitrate);
    }

    public int getAudioSampleRate() {
        return codecConfig.sampleRate;
    }

    public int getAudioChannelCount() {
        return codecConfig.channelCount;
    }

    public int getSendBitrate() {
        // getSendBitrate and getSendFps return the profile's fixed maximums, while
        // getResendBitrate and getResendFps return the tier values last chosen by
        // applyNetworkType.
        return bitrateProfile.maxBitrate;
    }

    public int getSendFps() {
        return bitrateProfile.maxFrameRate;
    }

    public int getResendBitrate() {
        return bitrateProfile.currentBitrate;
    }

    public int getResendFps() {
        return bitrateProfile.currentFrameRate;
    }

    /**
     * The flags say which part changed: network from a type change, audio from setAudioCodecMode,
     * and video from a resolution change.
     */
    public interface NetworkChangeListener {
        void onChanged(boolean network, boolean audio, boolean video);
    }
}
