/*
 * Row click listener for ChatListAdapter, bound to one message; only gift-style messages react.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.livechat.LiveRoomChatStyleUtils;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;

/**
 * A chat line was clicked: a gift line opens the gift box.
 */
final class ChatItemClickListener implements View.OnClickListener {

    private final ChatListAdapter adapter;
    private final RoommsgBean message;

    ChatItemClickListener(ChatListAdapter adapter, RoommsgBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Other chat styles ignore the click; the message is fixed when the listener is built, so
        // a rebound row needs a new listener.
        if (message.getChatStyle() == LiveRoomChatStyleUtils.STYLE_GIFT && adapter.chatListener != null) {
            adapter.chatListener.showGiftPanel();
        }
    }
}
