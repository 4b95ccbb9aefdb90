/*
 * Writes followed-anchor pages into FollowListFragment's fields. Both refresh indicators end on
 * every outcome, page comes from the response, and page 1 clears the list. The adapter is created
 * on the first result with a listener that, on each change it reports, flags every other
 * FollowListFragment in the activity's fragment manager.
 */
package cn.v6.sixrooms.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.v6.sixrooms.adapter.FollowUserAdapter;
import cn.v6.sixrooms.bean.FollowUsersBean;
import cn.v6.sixrooms.engine.FollowListEngine;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;

/**
 * Shows a page of followed anchors: the first page replaces the list, a later one is added to it.
 * A change made in this list marks the activity's other list to be reloaded. Pulling up stops at
 * the last page.
 */
class FollowEngineCallback implements FollowListEngine.CallBack {

    private final FollowListFragment fragment;

    FollowEngineCallback(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void result(FollowUsersBean bean) {
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.refreshView.onFooterRefreshComplete();
        // The response's page drives both the clear below and the next footer request.
        fragment.page = bean.getPage();
        if (fragment.page == 1) {
            fragment.followList.clear();
        }
        fragment.followList.addAll(bean.getList());
        if (fragment.adapter == null) {
            fragment.adapter = new FollowUserAdapter(fragment.activity, fragment.followList, null);
            // The listener looks up the fragments when it fires, not when it is set, so lists
            // added later are reached too.
            fragment.adapter.setDateNotifyListener(() -> {
                for (Fragment other : fragment.activity.getSupportFragmentManager().getFragments()) {
                    // Skips this fragment; only the other follow lists get setIsDataNOtify(true).
                    if (other != fragment && other instanceof FollowListFragment) {
                        ((FollowListFragment) other).setIsDataNOtify(true);
                    }
                }
            });
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.tipView.setVisibility(fragment.followList.isEmpty() ? View.VISIBLE : View.GONE);
        // Same last-page rule as the fans list: page >= pageCount bans pulling up, for example
        // page 2 of 2.
        fragment.refreshView.isBanPullUpRefresh(fragment.page >= bean.getPageCount());
    }

    @Override
    public void error(int errorCode) {
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.refreshView.onFooterRefreshComplete();
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.refreshView.onFooterRefreshComplete();
        HandleErrorUtils.handleErrorResult(code, msg, fragment.activity);
    }
}
