/*
 * Bridges the list's header refresh to the fragment, always asking for page one as the string "1",
 * whatever page the fragment is on.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;

/**
 * A pull down reloads the followed anchors from the first page.
 */
class FollowHeaderRefreshListener implements ReplyWeiBoListView.OnHeaderRefreshListener {

    private final FollowListFragment fragment;

    FollowHeaderRefreshListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(ReplyWeiBoListView view) {
        // The page counter is left as it is here.
        fragment.getData("1");
    }
}
