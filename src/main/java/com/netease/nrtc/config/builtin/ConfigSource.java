package com.netease.nrtc.config.builtin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The settings of the compatibility items that joined it: the first item with a value for a key answers. */
public class ConfigSource {
    private final List<CompatItem> items = new CopyOnWriteArrayList<>();

    void add(CompatItem item) {
        items.add(item);
    }

    public boolean contains(String key) {
        return get(key) != null;
    }

    public Object get(String key) {
        for (CompatItem item : items) {
            if (item.hasSetting(key)) {
                Object value = item.getSetting(key);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }
}
