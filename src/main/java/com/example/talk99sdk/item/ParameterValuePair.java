/*
 * One request parameter as a name with an untyped value, fixed at construction since there are no
 * setters.
 */
package com.example.talk99sdk.item;

public class ParameterValuePair {
    private String key;
    private Object value;

    public ParameterValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
