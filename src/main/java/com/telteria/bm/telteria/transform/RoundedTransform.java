/*
 * Glide transformation that rounds an image's corners, optionally after a centre crop to the
 * target size. The radius is given in dp and turned into pixels with the system display density
 * each time transform runs. Equality, hash and disk cache key all include radius and centerCrop,
 * so each setting is cached apart.
 */
package com.telteria.bm.telteria.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角图片：radius 单位 dp，centerCrop 为 true 时先居中裁剪到目标大小
 */
public class RoundedTransform extends BitmapTransformation {
    private static final String ID = "com.telteria.bm.telteria.transform.RoundedTransform";
    /**
     * The shared default has 4 dp corners and a centre crop.
     */
    private static final RoundedTransform DEFAULT = new RoundedTransform(4, true);

    private final int radius;
    private final boolean centerCrop;

    public RoundedTransform(int radius, boolean centerCrop) {
        this.radius = radius;
        this.centerCrop = centerCrop;
    }

    public static RoundedTransform getDefault() {
        return DEFAULT;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Without centerCrop the source keeps its own size and proportions, and only the corners
        // change.
        Bitmap source = centerCrop ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight) : toTransform;
        // Converts dp to px, rounded and at least 1. 4 dp at density 2.75 gives 11 px, and a
        // radius of 0 still gives 1 px.
        int px = Math.round(radius * Resources.getSystem().getDisplayMetrics().density);
        return TransformationUtils.roundedCorners(pool, source, Math.max(px, 1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedTransform && ((RoundedTransform) o).radius == radius
                && ((RoundedTransform) o).centerCrop == centerCrop;
    }

    @Override
    public int hashCode() {
        // Adding twice the radius plus the flag keeps (r, true) and (r, false) apart. Radius 4
        // with crop adds 9.
        return ID.hashCode() + radius * 2 + (centerCrop ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius and flag are part of the key text, so "…RoundedTransform4true" and
        // "…RoundedTransform4false" are cached as different images.
        messageDigest.update((ID + radius + centerCrop).getBytes(CHARSET));
    }
}
