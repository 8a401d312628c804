// Stand-in for Umeng share: an image to share, from a resource id or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The resource id (Integer) or the URL (String). */
    public Object getSource() {
        return source;
    }

    public UMImage getThumb() {
        return thumb;
    }
}
