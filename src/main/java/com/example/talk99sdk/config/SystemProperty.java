/*
 * Wraps one static SharedPreferences so any code can save and read typed settings by key.
 * initSystemProperty must run first: the getters fall back to their default value while no
 * preferences are set, but the setters and clearProperty call edit() directly and throw
 * NullPointerException before initialization. Each write uses commit(), so it reaches storage
 * synchronously before the method returns.
 */
package com.example.talk99sdk.config;

import android.content.SharedPreferences;

public class SystemProperty {
    public static SharedPreferences sharedPreferences = null;
    /**
     * Replaces any earlier instance; passing null sends the getters back to their defaults.
     */
    public static void initSystemProperty(SharedPreferences sharedPreferences){
        SystemProperty.sharedPreferences = sharedPreferences;
    }

    /**
     * 写入系统属性
     * @param key key
     * @param value value
     */
    public static void setProperty(String key , String value){
        // Each setter opens its own editor and commits one key, so several settings written in a
        // row cause several separate disk writes.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key , value);
        editor.commit();
    }

    public static void setProperty(String key , long value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key , value);
        editor.commit();
    }

    public static void setProperty(String key , int value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key , value);
        editor.commit();
    }

    public static void setProperty(String key , boolean value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key , value);
        editor.commit();
    }

    /**
     * 读取系统属性
     * @param key key
     * @param defaultValue defaultValue
     * @return String
     */
    public static String getProperty(String key , String defaultValue){
        // SharedPreferences throws ClassCastException when a key holds a different type, such as
        // reading an int key as a String; this null check covers only missing initialization.
        if(sharedPreferences == null) return defaultValue;
        return sharedPreferences.getString(key , defaultValue);
    }

    public static long getProperty(String key , long defaultValue){
        if(sharedPreferences == null) return defaultValue;
        return sharedPreferences.getLong(key , defaultValue);
    }

    public static int getProperty(String key , int defaultValue){
        if(sharedPreferences == null) return defaultValue;
        return sharedPreferences.getInt(key , defaultValue);
    }

    public static boolean getProperty(String key , boolean defaultValue){
        if(sharedPreferences == null) return defaultValue;
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 清除系统属性
     * @param key key
     */
    public static void clearProperty(String key){
        // Removes the key whatever its type, so later reads return the caller's default.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }
}
