/*
 * Immutable width-by-height pair with value equality, a matching hash and "WxH" text, e.g.
 * "640x480".
 */
package com.netease.nrtc.base;

public final class Resolution {
    private final int width;
    private final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Resolution)) {
            return false;
        }
        Resolution other = (Resolution) obj;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // E.g. 640x480 hashes to 640·31 + 480 = 20320.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
