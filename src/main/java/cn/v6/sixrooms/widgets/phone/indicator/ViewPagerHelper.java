/*
 * Binds an indicator to a ViewPager by adding an IndicatorPageListener built from the indicator as
 * its page-change listener.
 */
package cn.v6.sixrooms.widgets.phone.indicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {
    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        IndicatorPageListener pageListener = new IndicatorPageListener(magicIndicator);
        viewPager.addOnPageChangeListener(pageListener);
    }
}
