/*
 * Returns true only for a non-null string with at least one character.
 */
package com.netease.nrtc.base;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
