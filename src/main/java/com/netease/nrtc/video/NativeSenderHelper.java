package com.netease.nrtc.video;

import android.content.Context;

/** What the native video pipeline holds to reach the sender it works for. */
public class NativeSenderHelper {
    private final Context context;
    private final long id;
    private final SenderCallbacks callbacks;

    public NativeSenderHelper(Context context, long id, SenderCallbacks callbacks) {
        this.context = context;
        this.id = id;
        this.callbacks = callbacks;
    }

    /** The calls the native pipeline makes back into the sender. */
    public interface SenderCallbacks {
        boolean bindSession(long channelId);

        void resetCodecIfNeeded();

        boolean requestRender();

        void requestKeyFrame();

        boolean isHardwareCodec();

        void onVideoQuality(int quality);

        void onPreviewReady();

        void onStateChanged(int state, int type, int errorCode);

        void onMuteChanged(long peerId, boolean muted, String msg);
    }
}
