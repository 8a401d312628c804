package com.netease.nrtc.utility.transfer.hash;

import android.content.Context;

/** The application context of the running process (the application ActivityThread made), or null. */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
