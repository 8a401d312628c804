/*
 * Takes the parent's circle crop and draws a white ring on its edge. Its own ID keeps its
 * equality, hash and cache key apart from the plain circle.
 */
package com.telteria.bm.telteria.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 带白色边框的圆形头像
 */
public class CircleTransformWithBorder extends CircleTransform {
    private static final String ID = "com.telteria.bm.telteria.transform.CircleTransformWithBorder";
    private static final CircleTransformWithBorder DEFAULT = new CircleTransformWithBorder();

    public static CircleTransformWithBorder getDefault() {
        return DEFAULT;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // The smaller side is used, so the ring stays inside even if the bitmap is not square.
        int size = Math.min(circle.getWidth(), circle.getHeight());
        // The ring width is one thirtieth of the side, but at least 2 px. A 300 px avatar gets 10
        // px; a 45 px one gets 2 px, since 45/30 is only 1.5.
        float border = Math.max(2f, size / 30f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(border);
        // A stroke is centred on its path, so the radius is cut by half the width to keep the
        // whole ring inside the bitmap. For size 300 and border 10 the radius is 145, and the ring
        // spans 140 to 150.
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f - border / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformWithBorder;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
