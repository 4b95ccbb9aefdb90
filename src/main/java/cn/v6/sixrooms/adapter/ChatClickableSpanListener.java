/*
 * Span callback for ChatListAdapter: it forwards the clicked user to the adapter's chatListener
 * and ignores the span text.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.SetClickableSpanListener;

/**
 * A user's name was clicked in the chat: the room is told.
 */
final class ChatClickableSpanListener implements SetClickableSpanListener {

    private final ChatListAdapter adapter;

    ChatClickableSpanListener(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setClickableSpan(UserInfoBean user, String text) {
        // Nothing happens while no chat listener is attached.
        if (adapter.chatListener != null) {
            adapter.chatListener.chatClickUserInfo(user);
        }
    }
}
