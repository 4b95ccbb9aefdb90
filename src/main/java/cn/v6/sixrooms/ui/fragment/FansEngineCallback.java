/*
 * Writes the engine's results into FansListFragment's package-visible fields: page, list, adapter
 * and tip view. Both refresh indicators end on every outcome, including errors. The adapter is
 * made only on the first result, and its type depends on fansType at that moment.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.adapter.FansAdapter;
import cn.v6.sixrooms.adapter.GuardsOfFansAdapter;
import cn.v6.sixrooms.bean.MineFansesBean;
import cn.v6.sixrooms.engine.MineFansListEngine;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;

/**
 * Shows a page of fans: the first page replaces the list, a later one is added to it; guards
 * ("angel") get their own rows. Pulling up stops at the last page.
 */
class FansEngineCallback implements MineFansListEngine.CallBack {

    private final FansListFragment fragment;

    FansEngineCallback(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void result(MineFansesBean bean) {
        // Both indicators are ended whichever refresh started the load, so neither keeps spinning.
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.refreshView.onFooterRefreshComplete();
        // The page number comes from the response, so the footer listener asks for the page after
        // the one the server returned.
        fragment.page = bean.getPage();
        if (fragment.page == 1) {
            fragment.fansList.clear();
        }
        fragment.fansList.addAll(bean.getList());
        if (fragment.adapter == null) {
            // The adapter gets the fragment's own list object, so later clears and adds show after
            // notifyDataSetChanged.
            fragment.adapter = "angel".equals(fragment.fansType)
                    ? new GuardsOfFansAdapter(fragment.activity, fragment.fansList)
                    : new FansAdapter(fragment.activity, fragment.fansList);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
        // The empty tip shows only when no rows remain after this page, for example a first page
        // with an empty list.
        fragment.tipView.setVisibility(fragment.fansList.isEmpty() ? View.VISIBLE : View.GONE);
        // Page 3 of 3 bans pulling up; page 2 of 3 allows it.
        fragment.refreshView.isBanPullUpRefresh(fragment.page >= bean.getPageCount());
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.refreshView.onFooterRefreshComplete();
        HandleErrorUtils.handleErrorResult(flag, content, fragment.activity);
    }

    @Override
    public void error(int event) {
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.refreshView.onFooterRefreshComplete();
        HandleErrorUtils.showErrorToast(event);
    }
}
