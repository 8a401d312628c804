/*
 * Static entry point for image loading: each with overload passes its Activity, FragmentActivity,
 * support Fragment or View to Glide.with and casts the returned RequestManager to this app's
 * GlideRequests.
 */
package com.telteria.bm.httplib;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * 图片加载入口，返回本应用的 GlideRequests
 */
public final class GlideApp {
    /**
     * Private so the class is used only through its static methods.
     */
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        // The cast holds only when the RequestManager Glide returns is really a GlideRequests; any
        // other type throws ClassCastException here.
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
