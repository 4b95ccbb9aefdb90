/*
 * One call per click, with the clicked user's bean and the name text.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * A user's name was clicked in a chat line (NoLineClickSpan); text is the clicked name.
 */
public interface SetClickableSpanListener {
    void setClickableSpan(UserInfoBean user, String text);
}
