package com.netease.nrtc.config.store;

import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.builtin.BuiltinCompatItem;
import com.netease.nrtc.config.builtin.ConfigSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The library's configuration: the values the application puts (validated through {@link ConfigKeys})
 * over the built-in device fixes of {@link BuiltinCompatItem}.
 */
public final class ConfigStore {

    public interface ValueResolver {
        /** @return the validated value, or null when the key is unknown or the value invalid */
        Object resolve(String key, Object value);
    }

    private static final ValueResolver resolver = ConfigKeys.valueResolver;
    private static final Map<String, Object> values = new ConcurrentHashMap<>();
    private static ConfigSource builtin;

    private ConfigStore() {
    }

    /** @return false, keeping what was there, when the value is refused */
    public static boolean put(ConfigKeys.ConfigKey key, Object value) {
        Object resolved = resolver.resolve(key.key, value);
        if (resolved == null) {
            return false;
        }
        values.put(key.key, resolved);
        return true;
    }

    public static void remove(ConfigKeys.ConfigKey key) {
        values.remove(key.key);
    }

    public static boolean contains(ConfigKeys.ConfigKey key) {
        return get(key) != null;
    }

    public static Object get(ConfigKeys.ConfigKey key) {
        Object value = values.get(key.key);
        return value != null ? value : builtin().get(key.key);
    }

    private static synchronized ConfigSource builtin() {
        if (builtin == null) {
            builtin = new ConfigSource();
            new BuiltinCompatItem(builtin);
        }
        return builtin;
    }
}
