/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the layout as its parts and listeners see it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    /**
     * In this stub finishRefresh and finishLoadMore return void; in SmartRefreshLayout they return
     * the RefreshLayout so calls can be chained.
     */
    void finishLoadMore();
}
