/*
 * Classifies an id by whether it holds any non-digit character.
 */
package cn.v6.sixrooms.v6library.utils;

import android.text.TextUtils;

/**
 * Tells room kinds apart by their id.
 */
public class CheckRoomTypeUtils {

    /** A legion is addressed by a named id; users and their rooms by number. */
    public static boolean isLegionRoomType(String uid) {
        // "abc" gives true, "123" false, and empty or null false.
        return !TextUtils.isEmpty(uid) && !TextUtils.isDigitsOnly(uid);
    }
}
