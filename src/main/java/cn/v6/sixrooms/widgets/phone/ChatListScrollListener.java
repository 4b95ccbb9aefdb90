/*
 * Sets the full screen chat page's refresh-blocked flag while its list is being scrolled.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.AbsListView;

/**
 * While the user scrolls the chat, new messages wait; they show once the list stops.
 */
final class ChatListScrollListener implements AbsListView.OnScrollListener {

    private final FullScreenChatPage page;

    ChatListScrollListener(FullScreenChatPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, whether a touch scroll or a fling, blocks the refresh;
        // returning to idle clears the flag.
        page.chatRefreshBlocked = scrollState != SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
