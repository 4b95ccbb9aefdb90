/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the states the layout passes to its header and footer (those the app's header names, which it must cover). */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * SmartRefreshLayout's RefreshState also has states for pulling up, releasing to load and
     * finishing; this stub has none of them.
     */
    None, PullDownToRefresh, ReleaseToRefresh, ReleaseToTwoLevel, RefreshReleased, Refreshing, Loading
}
