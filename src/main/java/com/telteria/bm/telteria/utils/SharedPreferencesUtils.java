/*
 * Process-wide wrapper over the app's private "telteria" preference file. init must run with a
 * Context before getString or putString, because both use the preferences field it sets.
 */
package com.telteria.bm.telteria.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final SharedPreferencesUtils INSTANCE = new SharedPreferencesUtils();
    private SharedPreferences preferences;

    public static SharedPreferencesUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("telteria", Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回 ""
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply saves in the background, and the new value can be read back at once.
        preferences.edit().putString(key, value).apply();
    }
}
