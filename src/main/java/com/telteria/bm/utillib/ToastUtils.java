/*
 * Static toast helper bound to the Application given in init. The running flag, which callers set
 * through setActivityRunning, controls whether each toast is shown.
 */
package com.telteria.bm.utillib;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private static Application context;
    private static boolean activityRunning;

    public static void init(Application application) {
        context = application;
    }

    public static void setActivityRunning(boolean running) {
        activityRunning = running;
    }

    /**
     * 只在应用有界面在前台时提示
     */
    public static void showToast(String text) {
        // Nothing is shown without init, when no activity is running, or for null or empty text.
        if (context == null || !activityRunning || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
