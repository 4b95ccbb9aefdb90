/*
 * Keeps one install id in the private "yl_udid" preferences: init reads it or, the first time,
 * writes a new random one, and getUdid returns it.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id for this install, made once and kept.
 */
public class FSUdid {
    private static final FSUdid sInstance = new FSUdid();
    private String mUdid;

    public static FSUdid getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("yl_udid", Context.MODE_PRIVATE);
        mUdid = preferences.getString("udid", null);
        if (mUdid == null) {
            // A random UUID without dashes: 32 lower-case hex characters.
            mUdid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("udid", mUdid).apply();
        }
    }

    public String getUdid() {
        // Null until init has run.
        return mUdid;
    }
}
