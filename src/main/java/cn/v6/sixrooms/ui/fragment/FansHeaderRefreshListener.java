/*
 * Header listener that requests page "1". When that page arrives, FansEngineCallback clears the
 * list before adding the rows, so the list is replaced.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;

/**
 * A pull down reloads the fans from the first page.
 */
class FansHeaderRefreshListener implements ReplyWeiBoListView.OnHeaderRefreshListener {

    private final FansListFragment fragment;

    FansHeaderRefreshListener(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(ReplyWeiBoListView view) {
        fragment.getData("1");
    }
}
