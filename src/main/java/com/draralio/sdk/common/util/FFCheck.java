/*
 * Checks a user id and token before a call: a zero or negative id, or a null or empty token, is
 * logged and refused.
 */
package com.draralio.sdk.common.util;

import android.text.TextUtils;

public class FFCheck {

    /**
     * A user is usable for requests when it has an id and a token.
     */
    public static boolean check(long userId, String token) {
        if (userId <= 0 || TextUtils.isEmpty(token)) {
            FSLogcat.e("YLSDK.FFCheck", "user id or token is empty");
            return false;
        }
        return true;
    }
}
