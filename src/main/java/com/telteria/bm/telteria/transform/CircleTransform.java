/*
 * Glide bitmap transformation that crops an image to a circle and is shared through one default
 * instance. equals, hashCode and updateDiskCacheKey all rest on the ID string. Glide therefore
 * treats every instance as the same transformation in its memory and disk cache keys.
 */
package com.telteria.bm.telteria.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形头像
 */
public class CircleTransform extends BitmapTransformation {
    private static final String ID = "com.telteria.bm.telteria.transform.CircleTransform";
    private static final CircleTransform DEFAULT = new CircleTransform();

    public static CircleTransform getDefault() {
        return DEFAULT;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Instances hold no state, so any CircleTransform counts as equal to this one.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key uses only the ID bytes, so a change to the drawing needs a new ID or
        // old cached images stay in use.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
