/*
 * Wraps SharedPreferences so callers pass values as Object: writes dispatch on the value's runtime
 * type, reads on the default's. Overloads without a file name use the "sixrooms" file in private
 * mode. A value must be read with a default of the type it was written with.
 */
package cn.v6.sixrooms.v6library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.v6.sixrooms.v6library.ContextHolder;

/**
 * Reads and writes single values of a preferences file. A value keeps its type (Boolean, Integer,
 * Long, Float, else String); a read gives the type of its default value.
 */
public class SharedPreferencesUtils {

    /** The module's own preferences file, for the calls that name none. */
    private static final String DEFAULT_NAME = "sixrooms";

    private static SharedPreferences preferences(String name, int mode) {
        return ContextHolder.getContext().getSharedPreferences(name, mode);
    }

    public static void put(String name, int mode, String key, Object value) {
        SharedPreferences.Editor editor = preferences(name, mode).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, including Double, is stored as its String.valueOf text, so 1.5d
            // becomes "1.5".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(String name, int mode, String key, Object defaultValue) {
        SharedPreferences preferences = preferences(name, mode);
        // A stored type different from the default's throws ClassCastException: after put("n", 5),
        // get("n", 0L) fails.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        return preferences.getString(key, String.valueOf(defaultValue));
    }

    public static void put(String key, Object value) {
        put(DEFAULT_NAME, Context.MODE_PRIVATE, key, value);
    }

    public static Object get(String key, Object defaultValue) {
        return get(DEFAULT_NAME, Context.MODE_PRIVATE, key, defaultValue);
    }

    public static Object get(int mode, String key, Object defaultValue) {
        return get(DEFAULT_NAME, mode, key, defaultValue);
    }

    /** A switch of the module's settings; on unless it was turned off. */
    public static boolean getBooleanSettings(Context context, String key) {
        // Defaults to true and reads the same file as get, through the given context.
        return context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE).getBoolean(key, true);
    }
}
