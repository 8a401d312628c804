/*
 * Subclass of Glide's RequestBuilder that adds chainable option setters writing straight onto the
 * request. Each setter applies one option to getMutableOptions(), stores the result back in
 * requestOptions and returns this same builder. Calls therefore chain on one object rather than
 * creating copies.
 */
package com.telteria.bm.httplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;

/**
 * 链式图片请求，选项直接写在请求上
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so instances are created only from within this package with the four
     * arguments RequestBuilder needs.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // The value returned by the options call is assigned back to requestOptions so the change
        // stays on this builder.
        this.requestOptions = getMutableOptions().transform(transformation);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        this.requestOptions = getMutableOptions().placeholder(resourceId);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        this.requestOptions = getMutableOptions().error(resourceId);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        this.requestOptions = getMutableOptions().fallback(resourceId);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        this.requestOptions = getMutableOptions().centerCrop();
        return this;
    }
}
