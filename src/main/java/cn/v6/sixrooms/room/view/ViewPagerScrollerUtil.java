/*
 * A Scroller that uses ScrollInterpolator by default and can turn off scroll timing: while
 * noDuration is true, every startScroll runs with zero duration.
 */
package cn.v6.sixrooms.room.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewPagerScrollerUtil extends Scroller {
    private static final Interpolator defaultInterpolator = new ScrollInterpolator();
    public boolean noDuration;

    public void setNoDuration(boolean noDuration) {
        this.noDuration = noDuration;
    }

    public ViewPagerScrollerUtil(Context context) {
        this(context, defaultInterpolator);
    }


    public ViewPagerScrollerUtil(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, a requested 250 ms scroll becomes 0 ms and jumps straight to its end.
        if (noDuration)
            super.startScroll(startX, startY, dx, dy, 0);
        else
            super.startScroll(startX, startY, dx, dy, duration);
    }
}
