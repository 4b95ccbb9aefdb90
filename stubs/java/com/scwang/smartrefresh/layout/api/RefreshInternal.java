/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: what the layout calls on its header and footer. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Refreshing or loading has begun. */
    void onStartAnimator(RefreshLayout refreshLayout);

    /** Returns how long (ms) the finished look stays before the part slides away. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
