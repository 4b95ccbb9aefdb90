/*
 * Hosts a single IPagerNavigator and relays pager scroll, selection and scroll-state events to it,
 * ignoring them while no navigator is set. setNavigator swaps implementations: the old one is
 * notified of detachment, child views are removed, and the new one is added full size and notified
 * of attachment when it is a View.
 */
package cn.v6.sixrooms.widgets.phone.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.sixrooms.widgets.phone.indicator.abs.IPagerNavigator;

/**
 * indicator与viewPager相互解耦，由ViewPagerHelper建立关联
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return navigator;
    }

    /**
     * 设置指示器的实际实现
     */
    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again is a no-op, so it is not detached and re-added.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetachFromMagicIndicator();
        }
        this.navigator = navigator;
        removeAllViews();
        // A non-View navigator is stored and still gets events, but is never attached.
        if (this.navigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) this.navigator, lp);
            this.navigator.onAttachToMagicIndicator();
        }
    }
}
