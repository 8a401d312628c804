// Stand-in for Umeng share: a share reaches its platform at once (onStart, then onResult) and is kept
// (getLastShared) so a test can see what was shared; with no platform it reports onError.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction lastShared;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (platform != null) {
            lastShared = this;
        }
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (platform == null) {
            listener.onError(null, new IllegalStateException("no platform"));
        } else {
            listener.onResult(platform);
        }
    }

    /** The last share that reached a platform (null: none). */
    public static ShareAction getLastShared() {
        return lastShared;
    }

    /** The UMWeb or UMImage shared. */
    public Object getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
