package cn.v6.sixrooms.v6library.utils;

import android.text.TextUtils;

public class CharacterUtils {

    /** True for a non-empty string of digits only. */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    /** The number the string holds, 0 when it holds none. */
    public static long convertToLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
