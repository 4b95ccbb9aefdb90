/*
 * Ignores the message body; each callback is only told to refresh the song list.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

public class SongUpdataManager extends MessageBeanManager{

    @Override
    public void processCallBack(Object messageBean, ChatMsgSocketCallBack callback) {
        callback.onUpdataSongList();
    }
}
