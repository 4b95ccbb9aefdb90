/*
 * Contract between MagicIndicator and the view it hosts: three pager callbacks plus attach and
 * detach notifications from the indicator.
 */
package cn.v6.sixrooms.widgets.phone.indicator.abs;

/**
 * What a MagicIndicator shows: it follows the pager's scrolling.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
