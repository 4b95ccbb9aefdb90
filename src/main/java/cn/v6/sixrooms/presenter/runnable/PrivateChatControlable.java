/*
 * Implementers show the private chat for the given user, or hide it again.
 */
package cn.v6.sixrooms.presenter.runnable;

import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * Opens and closes the room's private chat, with a user or with the conversation list (null).
 */
public interface PrivateChatControlable {
    void showPrivateChatView(UserInfoBean infoBean);

    void hidePrivateChatView();
}
