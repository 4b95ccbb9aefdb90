/*
 * A Scroller that swaps every requested duration for mScrollDuration, so every page change takes
 * the same time whatever the pager asks.
 */
package cn.v6.sixrooms.v6library.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * A pager scroller that takes a fixed time for every page change.
 */
public class ViewPagerScroller extends Scroller {

    /**
     * Stays 0 until setmScrollDuration is called, and startScroll then passes that 0.
     */
    private int mScrollDuration;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setmScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
