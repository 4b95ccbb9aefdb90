/*
 * Clickable span for ChatListAdapter holding a room's rid and uid; a click hands both to the
 * adapter's roomBusiness.
 */
package cn.v6.sixrooms.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A chat line naming a room was clicked: the room asks whether to go there.
 */
final class ChatTypeClickableSpan extends ClickableSpan {

    private final ChatListAdapter adapter;
    private final String rid;
    private final String uid;

    ChatTypeClickableSpan(ChatListAdapter adapter, String rid, String uid) {
        this.adapter = adapter;
        this.rid = rid;
        this.uid = uid;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens while the adapter has no roomBusiness.
        if (adapter.roomBusiness != null) {
            adapter.roomBusiness.showEnterRoomDialog(rid, uid);
        }
    }
}
