/*
 * Wraps one SharedPreferences file, named by the tag, behind typed getters and setters. Every
 * write uses its own editor and apply(). Objects and lists become JSON strings through the
 * JsonParser and are parsed back on read. A missing key reads as a default, so an absent key looks
 * the same as a stored 0, false or "".
 */
package com.oblefen.nightnews.core.cache.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblefen.nightnews.core.cache.sp.jsonparser.JsonParser;

import java.util.List;

/**
 * One SharedPreferences file per cache tag. Objects and lists are stored as JSON strings through
 * the given parser.
 */
public class SpCache {

    private final SharedPreferences preferences;
    private final JsonParser jsonParser;

    public SpCache(Context context, String tag, JsonParser jsonParser) {
        // MODE_PRIVATE keeps the file to this app; two SpCache instances with the same tag share
        // one file.
        this.preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        this.jsonParser = jsonParser;
    }

    public void remove(String key) {
        // apply() changes the in-memory values at once and writes to disk in the background, so no
        // result or error comes back.
        preferences.edit().remove(key).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** "" when nothing is stored: the Kotlin callers take the cached token as a non-null String. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public <O> void putObject(String key, O value) {
        // Java picks the single-object overload here at compile time, even when value is a list;
        // lists go through putList.
        putString(key, jsonParser.toJsonString(value));
    }

    public <O> O getObject(String key, Class<O> type) {
        String json = getString(key);
        // When nothing is stored this returns null instead of asking the parser to read "";
        // callers must check for null.
        return json.isEmpty() ? null : jsonParser.toObj(json, type);
    }

    public <O> void putList(String key, List<? extends O> list) {
        putString(key, jsonParser.toJsonString(list));
    }

    public <O> List<O> getList(String key, Class<O> type) {
        String json = getString(key);
        // When nothing is stored this returns null, as getObject does, not an empty list.
        return json.isEmpty() ? null : jsonParser.toList(json, type);
    }
}
