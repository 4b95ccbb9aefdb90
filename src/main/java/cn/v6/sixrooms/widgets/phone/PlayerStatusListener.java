/*
 * Shows a fixed toast when the chat socket reports that adding a user to the blacklist succeeded.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * The chat server took the inviter into the blacklist: the user is told.
 */
class PlayerStatusListener implements ChatMsgSocket.AddBlackListener {

    PlayerStatusListener(MessageOperationDialog dialog) {
    }

    @Override
    public void onAddBlackListSuccess() {
        ToastUtils.showToast("已加入黑名单");
    }
}
