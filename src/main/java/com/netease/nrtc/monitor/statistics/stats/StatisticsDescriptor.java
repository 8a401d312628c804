/*
 * Reflects over a statistics interface once, giving each annotated method a slot index. It then
 * serves as that interface's proxy handler, so setter calls fill the values array. StatisticsCodec
 * and StatisticsGroup read names, defaults and values by the same index. The default's runtime
 * type (Integer, Long, Float, Boolean, String or int[]) is the field's kind on the wire.
 */
package com.netease.nrtc.monitor.statistics.stats;

import com.netease.nrtc.base.annotation.StatisticField;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineBoolean;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineFloat;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineInt;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineInts;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineLong;
import com.netease.nrtc.monitor.statistics.anno.StatisticDefineString;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lombok.SneakyThrows;

/**
 * The fields of a statistics interface (its {@link StatisticField} setters, in name order) with their JSON names,
 * defaults and current values. As the interface's invocation handler, a setter stores its argument under its field
 * (null stores the default) and returns the interface again when it is declared to.
 */
public final class StatisticsDescriptor implements InvocationHandler {
    private static final List<Class<? extends Annotation>> DEFINES = Arrays.asList(StatisticDefineInt.class,
            StatisticDefineLong.class, StatisticDefineString.class, StatisticDefineBoolean.class,
            StatisticDefineFloat.class, StatisticDefineInts.class);

    private final Map<Method, Integer> fields = new HashMap<>();
    final String[] names;
    final Object[] defaults;
    final Object[] values;

    @SneakyThrows
    public StatisticsDescriptor(Class<?> type) {
        // Sorted by method name, not JSON name: in RxAudioStatistics setUid sorts after
        // audiojbPlc, so uid sits at index 9 of 12.
        TreeMap<String, Method> annotated = new TreeMap<>();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(StatisticField.class)) {
                annotated.put(method.getName(), method);
            }
        }
        names = new String[annotated.size()];
        defaults = new Object[names.length];
        values = new Object[names.length];
        for (Method method : annotated.values()) {
            // Slots are handed out in sorted order, as fields grows by one per method.
            int field = fields.size();
            for (Annotation define : method.getAnnotations()) {
                if (DEFINES.contains(define.annotationType())) {
                    // name and defaultValue are read reflectively, since the six define
                    // annotations are separate types with the same two members.
                    names[field] = (String) define.annotationType().getMethod("name").invoke(define);
                    defaults[field] = define.annotationType().getMethod("defaultValue").invoke(define);
                }
            }
            fields.put(method, field);
        }
        reset();
    }

    public void reset() {
        // Called by the constructor and by StatisticsGroup.reset; every value returns to its
        // default.
        System.arraycopy(defaults, 0, values, 0, values.length);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // toString, equals and hashCode on the proxy are answered by this descriptor.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        Integer field = fields.get(method);
        if (field != null) {
            values[field] = args[0] != null ? args[0] : defaults[field];
        }
        // A setter declared to return the interface gets the proxy back, so calls chain; other
        // methods get null.
        return method.getReturnType().isInstance(proxy) ? proxy : null;
    }
}
