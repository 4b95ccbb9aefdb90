package cn.v6.sixrooms.v6library.utils;

import android.content.SharedPreferences;

import cn.v6.sixrooms.v6library.ContextHolder;

/**
 * Reads and writes single string values of a preferences file.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences preferences(String name, int mode) {
        return ContextHolder.getContext().getSharedPreferences(name, mode);
    }

    public static void put(String name, int mode, String key, Object value) {
        preferences(name, mode).edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(String name, int mode, String key, Object defaultValue) {
        return preferences(name, mode).getString(key, String.valueOf(defaultValue));
    }
}
