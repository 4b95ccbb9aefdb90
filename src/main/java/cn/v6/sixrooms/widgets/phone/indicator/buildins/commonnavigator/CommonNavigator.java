/*
 * Navigator view that builds its whole view tree from a CommonNavigatorAdapter. init discards all
 * children and recreates the title views and the indicator whenever the adapter is set, the data
 * changes or the navigator is attached. Selection lives in mSelected and survives rebuilds.
 * onPageSelected recolours the titles and scrolls the row so the selected tab sits at the pivot,
 * while onPageScrolled only forwards positions to the indicator.
 */
package cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.widgets.phone.indicator.abs.IPagerNavigator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of tab titles (scrolling sideways, or sharing the width in adjust mode) with an indicator
 * drawn over it.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    /**
     * Read only in init, so a change takes effect at the next rebuild.
     */
    private boolean mAdjustMode;
    /**
     * 0.5 centres the selected tab in the visible row; 0 would put the tab's centre at the left
     * edge.
     */
    private float mScrollPivotX = 0.5f;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    /**
     * Title views in adapter order; the same list is handed to the indicator, so indexes match
     * page positions.
     */
    private final List<View> mTitles = new ArrayList<>();
    /**
     * Kept across init calls, so a rebuilt row shows the same tab selected.
     */
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        init();
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** Where the selected tab is scrolled to, as a fraction of the row's width. */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void notifyDataSetChanged() {
        init();
    }

    public void notifyDataSetInvalidated() {
        init();
    }

    private void init() {
        // Everything is recreated on each call; before setAdapter the navigator is simply left
        // empty.
        removeAllViews();
        mTitles.clear();
        if (mAdapter == null) {
            return;
        }
        mTitleContainer = new LinearLayout(getContext());
        FrameLayout content = new FrameLayout(getContext());
        content.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT
                : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            View view = (View) title;
            // In adjust mode each title gets width 0 and weight 1, so four tabs on a 400px row get
            // 100px each; otherwise titles keep their natural width and the row may grow wider
            // than the screen.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(view, lp);
            mTitles.add(view);
            if (i == mSelected) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        // An indicator that is not a View is neither drawn nor given the titles, though it still
        // receives onPageScrolled.
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mIndicator.onTitlesProvided(mTitles);
        }
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Titles have no bounds until they are laid out, so the indicator is placed at the
        // selected tab only when this post runs.
        post(() -> onPageScrolled(mSelected, 0, 0));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                ((IPagerTitleView) mTitles.get(i)).onSelected(i, count);
            } else {
                ((IPagerTitleView) mTitles.get(i)).onDeselected(i, count);
            }
        }
        // Skipped when no scroll view exists and for positions beyond the titles.
        if (mScrollView != null && position < count) {
            View title = mTitles.get(position);
            // Aligns the tab's centre with the pivot: left 300, width 100, row 400 and pivot 0.5
            // give 300 + 50 - 200 = 150.
            int x = (int) (title.getLeft() + title.getWidth() / 2f - mScrollView.getWidth() * mScrollPivotX);
            mScrollView.smoothScrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
