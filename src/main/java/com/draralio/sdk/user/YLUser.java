/*
 * Single instance whose state lives entirely in Preference under four keys. login writes them,
 * logout writes null to all four, and the getters and checks read Preference on every call, so
 * nothing is cached in the object.
 */
package com.draralio.sdk.user;

import android.text.TextUtils;

import com.draralio.sdk.common.util.Preference;

/**
 * The host app's user as the SDK knows it (set by the host on login, kept in the SDK's
 * preferences). Commenting needs a login; writing needs a user with a phone number.
 */
public class YLUser {
    private static final String KEY_NICK = "yl_user_nick";
    private static final String KEY_HEAD = "yl_user_head";
    private static final String KEY_PHONE = "yl_user_phone";
    private static final String KEY_ID = "yl_user_id";
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final YLUser sInstance = new YLUser();

    public static YLUser getInstance() {
        return sInstance;
    }

    public void login(String nickName, String userHead, String phone, String userId) {
        Preference preference = Preference.instance();
        preference.putString(KEY_NICK, nickName);
        preference.putString(KEY_HEAD, userHead);
        preference.putString(KEY_PHONE, phone);
        preference.putString(KEY_ID, userId);
    }

    public void logout() {
        // Goes through login with four nulls, so all four keys are cleared the same way.
        login(null, null, null, null);
    }

    public boolean isLogin() {
        // Logged in means a non-empty user id; the other three fields do not count.
        return !TextUtils.isEmpty(getUserId());
    }

    public boolean isValid() {
        // Valid is judged by the phone number alone and is separate from isLogin, so a stored
        // phone with no user id is still valid.
        return !TextUtils.isEmpty(Preference.instance().getString(KEY_PHONE));
    }

    public String getUserId() {
        return Preference.instance().getString(KEY_ID);
    }

    public String getNickName() {
        return Preference.instance().getString(KEY_NICK);
    }

    public String getUserHead() {
        return Preference.instance().getString(KEY_HEAD);
    }
}
