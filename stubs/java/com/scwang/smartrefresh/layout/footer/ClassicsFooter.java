/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the default footer: arrow and a title that follows the state. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        buildViews("上拉加载更多");
        mArrowView.setRotation(180);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
                mTitleText.setText("上拉加载更多");
                mArrowView.setVisibility(View.VISIBLE);
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                mArrowView.setVisibility(View.GONE);
                break;
            // Any other state, such as ReleaseToLoad, leaves the title and arrow as they were in
            // this stub; the library's ClassicsFooter changes its text and turns the arrow there.
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mTitleText.setText(success ? "加载完成" : "加载失败");
        return super.onFinish(refreshLayout, success);
    }
}
