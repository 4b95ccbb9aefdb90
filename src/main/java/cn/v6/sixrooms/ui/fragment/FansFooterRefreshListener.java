/*
 * Footer listener that asks the fragment for page + 1 as a string. page is the last one set by
 * FansEngineCallback, so after page 2 it requests "3".
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;

/**
 * Scrolling to the end loads the next page of fans.
 */
class FansFooterRefreshListener implements ReplyWeiBoListView.OnFooterRefreshListener {

    private final FansListFragment fragment;

    FansFooterRefreshListener(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterRefresh(ReplyWeiBoListView view) {
        fragment.getData(String.valueOf(fragment.page + 1));
    }
}
