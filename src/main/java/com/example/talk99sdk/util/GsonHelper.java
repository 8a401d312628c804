/*
 * Parses JSON into a given class through one shared, reused Gson instance.
 */
package com.example.talk99sdk.util;

import com.google.gson.Gson;

public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
