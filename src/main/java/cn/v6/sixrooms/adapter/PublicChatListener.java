/*
 * Subclasses override only the callbacks they need. By default the keyboard counts as hidden,
 * refreshing is allowed, and name and gift clicks are ignored.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * What the public chat list asks of its room; every method has a default.
 */
public abstract class PublicChatListener {

    /** Whether the keyboard is up. */
    public boolean getKeyBoradState() {
        return false;
    }

    /** Whether the list must not refresh while the user types. */
    public boolean isKeyboardDisallow() {
        return false;
    }

    /** A user's name was clicked. */
    public void chatClickUserInfo(UserInfoBean userInfoBean) {
    }

    /** A gift line was clicked. */
    public void showGiftPanel() {
    }
}
