/*
 * Logs at info level under a fixed tag, but only while the user_isPrint property is true; it
 * counts as false when unset.
 */
package com.example.talk99sdk.util;

import android.util.Log;

import com.example.talk99sdk.config.SystemProperty;

/**
 * SDK 日志，打开打印日志标志（user_isPrint）时输出；任何线程都可调用
 */
public class ToastUtil {

    public static void showSystem(String msg) {
        if (SystemProperty.getProperty("user_isPrint", false)) {
            Log.i("Talk99SDK", msg);
        }
    }
}
