/*
 * Implementers open the public chat input for the given target and close it again.
 */
package cn.v6.sixrooms.presenter.runnable;

import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * Opens and closes the room's public chat input, to a user or to everyone (null).
 */
public interface PublicChatControlable {
    void showPublicChatView(UserInfoBean infoBean);

    void hidePublicChatView();
}
