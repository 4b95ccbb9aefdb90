/*
 * Adapter that lets a MagicIndicator listen to a ViewPager: each of the pager's three page
 * callbacks is passed on unchanged, with the same arguments, to the indicator's method of the same
 * name, which does the actual handling.
 */
package cn.v6.sixrooms.widgets.phone.indicator;

import android.support.v4.view.ViewPager;

/**
 * Forwards a pager's page events to its indicator.
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    private final MagicIndicator magicIndicator;

    IndicatorPageListener(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        magicIndicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        magicIndicator.onPageScrollStateChanged(state);
    }
}
