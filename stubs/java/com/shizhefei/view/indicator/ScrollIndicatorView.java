/* Stand-in for the indicator library (com.shizhefei.view.indicator), not served: plain, a scrolling row of tabs that marks the selected one. */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ScrollIndicatorView extends HorizontalScrollView {

    private final LinearLayout mTabs;
    private OnIndicatorItemClickListener mItemClickListener;
    private OnTransitionTextListener mTransitionListener;
    private int mCurrentItem;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The listener sees each tab click first; returning true keeps the page as it is. */
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        mTransitionListener = listener;
        setCurrentItem(mCurrentItem);
    }

    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, final ViewPager viewPager) {
        mTabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getViewForTab(position, null, mTabs);
            tab.setOnClickListener(v -> {
                if (mItemClickListener == null || !mItemClickListener.onItemClick(v, position)) {
                    viewPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab);
        }
        setCurrentItem(viewPager.getCurrentItem());
    }

    void setCurrentItem(int position) {
        mCurrentItem = position;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            View tab = mTabs.getChildAt(i);
            tab.setSelected(i == position);
            if (mTransitionListener != null) {
                // This stub passes only 0 or 1, on selection. The library also passes in-between
                // fractions while a page is dragged, so tab colours and sizes shift along with the
                // swipe.
                mTransitionListener.onTransition(tab, i, i == position ? 1f : 0f);
            }
        }
        View selected = mTabs.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }

    public interface OnIndicatorItemClickListener {
        boolean onItemClick(View clickItemView, int position);
    }
}
