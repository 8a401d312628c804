package com.netease.nrtc.config.spec;

import com.netease.nrtc.config.spec.ConfigValidator.ValueType;

import java.lang.reflect.Array;

/** Builds the typed array value of a {@link ValueType#MA} config key. */
public final class ArrayFactory {
    private ArrayFactory() {
    }

    /**
     * @param elementType when not null, each value is first coerced to this type
     * @return an array of componentType holding the values, or null when one of them doesn't fit
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] create(Object[] values, ValueType elementType, Class<T> componentType) {
        T[] array = (T[]) Array.newInstance(componentType, values.length);
        for (int i = 0; i < values.length; i++) {
            Object v = values[i] == null || elementType == null
                    ? values[i] : ConfigValidator.coerce(values[i], elementType, ValueType.STRING);
            if (!componentType.isInstance(v)) {
                return null;
            }
            array[i] = (T) v;
        }
        return array;
    }
}
