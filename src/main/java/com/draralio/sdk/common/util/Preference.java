/*
 * One shared instance wraps the private "yl_sdk" preferences; init must run before getString or
 * putString, both of which use the preferences it opens.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own shared preferences.
 */
public class Preference {
    private static final Preference sInstance = new Preference();
    private SharedPreferences mPreferences;

    public static Preference instance() {
        return sInstance;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences("yl_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // An absent key gives null.
        return mPreferences.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        mPreferences.edit().putString(key, value).apply();
    }
}
