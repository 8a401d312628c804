/*
 * Turns a raw config value into the type its key's ConfigSpec declares, then checks it against the
 * spec's allowed values; any failure returns null. coerce dispatches on ValueType to one converter
 * per type. MA goes through ArrayFactory, which calls coerce again for each element, and
 * COLLECTION resolves each entry as a config key through ConfigKeys.resolve. classOf gives the
 * Java class each type coerces to, which becomes the array component type for MA.
 */
package com.netease.nrtc.config.spec;

import com.netease.nrtc.config.ConfigKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Checks a raw config value against the {@link ConfigSpec} of its key and coerces it to the key's type.
 */
public final class ConfigValidator {
    private ConfigValidator() {
    }

    /** The spec of a config key field. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ConfigSpec {
        /** The allowed values as text; empty allows any value of the type. */
        String[] values() default {};

        /**
         * Without a type, a key accepts only String values.
         */
        ValueType type() default ValueType.STRING;

        /** The type of each element of an {@link ValueType#MA} value. */
        ValueType elementType() default ValueType.STRING;
    }

    /**
     * INT: Integer; FLOAT: Float; BOOL: Boolean; STRING: String; JSON: JSONObject; MA: an array of
     * elementType; COLLECTION: a map of other config keys to their values.
     */
    public enum ValueType {
        INT, FLOAT, BOOL, STRING, JSON, MA, COLLECTION
    }

    /**
     * @return the value coerced to the spec's type, or null when it can't be or isn't one of the allowed values
     */
    public static Object validate(Object value, ConfigSpec spec) {
        // A null value or a missing spec gives null, the same as a failed value.
        if (value == null || spec == null) {
            return null;
        }
        Object coerced = coerce(value, spec.type(), spec.elementType());
        if (coerced == null) {
            return null;
        }
        // Allowed values are compared as text after coercion; with values {"0","1"}, INT "1"
        // passes, but FLOAT 1 becomes "1.0" and fails.
        if (spec.values().length > 0 && !Arrays.asList(spec.values()).contains(String.valueOf(coerced))) {
            return null;
        }
        return coerced;
    }

    static Object coerce(Object value, ValueType type, ValueType elementType) {
        switch (type) {
            case INT:
                return toInt(value);
            case FLOAT:
                return toFloat(value);
            case BOOL:
                return toBool(value);
            case STRING:
                // No conversion here: the number 5 is not accepted as a STRING.
                return value instanceof String ? value : null;
            case JSON:
                return toJson(value);
            case MA:
                // elementType only matters for MA.
                return toArray(value, elementType);
            case COLLECTION:
                return toCollection(value);
            default:
                return null;
        }
    }

    static Class<?> classOf(ValueType type) {
        switch (type) {
            case INT:
                return Integer.class;
            case FLOAT:
                return Float.class;
            case BOOL:
                return Boolean.class;
            case JSON:
                return JSONObject.class;
            case MA:
                return Object[].class;
            case COLLECTION:
                return Map.class;
            default:
                // STRING, and any type without a case of its own, maps to String.
                return String.class;
        }
    }

    private static Integer toInt(Object value) {
        if (value instanceof Number) {
            // Only whole values in int range pass: 3.0 gives 3; 3.5 gives null; 3e9 saturates to
            // 2147483647, which differs, so null; NaN casts to 0 and also fails.
            double d = ((Number) value).doubleValue();
            return d == (int) d ? (int) d : null;
        }
        if (value instanceof String) {
            try {
                // Surrounding spaces are trimmed; " 42 " gives 42, but "4.0" fails.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static Float toFloat(Object value) {
        Float f = null;
        if (value instanceof Number) {
            f = ((Number) value).floatValue();
        } else if (value instanceof String) {
            try {
                f = Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // NaN and infinities are rejected; e.g. "1e40" parses to infinity and gives null; values
        // that are neither numbers nor strings leave f null.
        return f != null && !f.isNaN() && !f.isInfinite() ? f : null;
    }

    private static Boolean toBool(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only strings spelled true or false in any case pass, and Boolean.valueOf ignores case;
        // other objects whose text reads "true" still give null.
        if ("true".equalsIgnoreCase(String.valueOf(value)) || "false".equalsIgnoreCase(String.valueOf(value))) {
            return value instanceof String ? Boolean.valueOf((String) value) : null;
        }
        return null;
    }

    private static JSONObject toJson(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            // A Map is copied into a new JSONObject.
            return new JSONObject((Map<?, ?>) value);
        }
        if (value instanceof String) {
            try {
                // Malformed JSON text gives null.
                return new JSONObject((String) value);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    private static Object toArray(Object value, ValueType elementType) {
        Object[] elements;
        if (value instanceof Object[]) {
            elements = (Object[]) value;
        } else if (value instanceof Collection) {
            elements = ((Collection<?>) value).toArray();
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            elements = new Object[array.length()];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = array.opt(i);
            }
        } else {
            return null;
        }
        // Each element is coerced to elementType; one misfit makes the whole array null, e.g.
        // ["1","x"] as INT.
        return ArrayFactory.create(elements, elementType, classOf(elementType));
    }

    // the entries are other config keys; those that are unknown or invalid are dropped
    private static Map<String, Object> toCollection(Object value) {
        Map<String, Object> entries = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys become text via String.valueOf.
                entries.put(String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                entries.put(key, json.opt(key));
            }
        } else {
            return null;
        }
        Map<String, Object> resolved = new HashMap<>();
        for (Map.Entry<String, Object> e : entries.entrySet()) {
            Object v = ConfigKeys.resolve(e.getKey(), e.getValue());
            if (v != null) {
                resolved.put(e.getKey(), v);
            }
        }
        // An empty input, or one whose entries all drop out, gives an empty map, which validate
        // accepts since only null fails.
        return resolved;
    }
}
