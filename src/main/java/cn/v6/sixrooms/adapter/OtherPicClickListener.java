/*
 * Avatar listener for the other user's side of a PrivateChatConversationAdapter row; it reports
 * the message's fid to the adapter's itemClickListener.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.v6library.bean.RoommsgBean;

/**
 * The avatar of the other user beside a private message was tapped: the sender's card is asked for.
 */
final class OtherPicClickListener implements View.OnClickListener {

    private final PrivateChatConversationAdapter adapter;
    private final RoommsgBean message;

    OtherPicClickListener(PrivateChatConversationAdapter adapter, RoommsgBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // Does nothing while no item listener is attached; fid is taken from the message bound
            // when the listener was built.
            adapter.itemClickListener.onItemClick(message.getFid());
        }
    }
}
