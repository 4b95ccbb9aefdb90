/*
 * Reads and writes the user's encpass only through Provider's static calls, so callers never touch
 * its storage directly.
 */
package cn.v6.sixrooms.v6library.utils;

import android.content.Context;

import cn.v6.sixrooms.v6library.provider.Provider;

/**
 * The logged-in user's ticket (encpass), kept by the module's Provider so that every process sees it.
 */
public class SaveUserInfoUtils {

    public static String getEncpass(Context context) {
        return Provider.readEncpass(context);
    }

    public static void saveEncpass(Context context, String encpass) {
        Provider.writeEncpass(context, encpass);
    }
}
