/*
 * Pairs a proxy of a statistics interface with its descriptor: callers set figures through
 * statistics(), while encoders and writeJson read the descriptor's values.
 */
package com.netease.nrtc.monitor.statistics.stats;

import org.json.JSONObject;

import java.lang.reflect.Proxy;

import lombok.SneakyThrows;

/** A statistics interface whose setters store into a {@link StatisticsDescriptor}. */
public class StatisticsGroup<T> {
    private final StatisticsDescriptor descriptor;
    private final T statistics;

    StatisticsGroup(Class<T> type) {
        descriptor = new StatisticsDescriptor(type);
        // The descriptor is the handler, so every setter on this proxy writes into it directly.
        statistics = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, descriptor));
    }

    public T statistics() {
        return statistics;
    }

    public StatisticsDescriptor descriptor() {
        return descriptor;
    }

    public void reset() {
        descriptor.reset();
    }

    /** Puts each field's current value under its name. */
    @SneakyThrows
    public void writeJson(JSONObject jsonObject) {
        for (int i = 0; i < descriptor.names.length; i++) {
            // int[] values become JSON arrays; others go in as they are.
            jsonObject.put(descriptor.names[i], StatisticsCodec.toJson(descriptor.values[i]));
        }
    }
}
