/*
 * Adds two centred views over the base label: a pull view that follows the drag, and a loading
 * view shown only while refreshing. refreshing swaps the pull view for the loading view. reset
 * swaps them back and calls over on the pull view.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixroomRefreshLoadingView;
import com.handmark.pulltorefresh.library.view.SixroomRefreshPullView;

/**
 * The header drawn with the room's art: the pull view steps through its frames as the pull goes
 * on, and the loading view stands while a refresh runs.
 */
public class SixroomLayout extends LoadingLayout {

    private final SixroomRefreshPullView mPullView;
    private final SixroomRefreshLoadingView mLoadingView;

    public SixroomLayout(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        mPullView = new SixroomRefreshPullView(context);
        mLoadingView = new SixroomRefreshLoadingView(context);
        mLoadingView.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        addView(mPullView, params);
        addView(mLoadingView, new LayoutParams(params));
    }

    @Override
    public void onPull(float scale) {
        super.onPull(scale);
        // scale is dy over the header height, so 0.5 means half the header height has been pulled;
        // it is passed on as is and can exceed 1.
        mPullView.setCurrentProgress(scale);
    }

    @Override
    public void refreshing() {
        super.refreshing();
        mPullView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        super.reset();
        // LoadingLayout's constructor calls reset before this class's fields are assigned. On that
        // first call mPullView is null, so only the base label is set.
        if (mPullView != null) {
            mPullView.over();
            mPullView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
