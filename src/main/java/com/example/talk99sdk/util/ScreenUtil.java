/*
 * Reads the current display size in pixels from the activity's resources; the values follow the
 * current orientation.
 */
package com.example.talk99sdk.util;

import android.app.Activity;

public class ScreenUtil {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
