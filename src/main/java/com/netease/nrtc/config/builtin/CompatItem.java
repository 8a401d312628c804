package com.netease.nrtc.config.builtin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of compatibility settings. It joins the {@link ConfigSource} given to it, which asks it for
 * settings by key; subclasses either {@link #apply} fixed values or answer {@link #hasSetting}/{@link #getSetting}
 * themselves.
 */
public class CompatItem {
    private final Map<String, Object> settings = new ConcurrentHashMap<>();

    public CompatItem(ConfigSource configSource) {
        configSource.add(this);
    }

    public boolean hasSetting(String name) {
        return settings.containsKey(name);
    }

    public Object getSetting(String name) {
        return settings.get(name);
    }

    /** Takes the values; with override false a setting already held is kept. */
    public void apply(Map<String, Object> values, boolean override) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (override) {
                settings.put(entry.getKey(), entry.getValue());
            } else {
                settings.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
    }
}
