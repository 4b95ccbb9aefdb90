/*
 * Reads player options from the app's default SharedPreferences, through the application context.
 */
package tv.danmaku.ijk.media.example.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Player settings kept in the app's default shared preferences.
 */
public class Settings {
    public static final String KEY_USING_MEDIA_DATA_SOURCE = "pref.using_media_data_source";

    private SharedPreferences mSharedPreferences;

    public Settings(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Off unless set: local files are then opened by the player itself.
     */
    public boolean getUsingMediaDataSource() {
        // Read anew on each call. IjkVideoView asks for it each time a video opens, on Android M
        // and later, before using FileMediaDataSource for a local path.
        return mSharedPreferences.getBoolean(KEY_USING_MEDIA_DATA_SOURCE, false);
    }
}
