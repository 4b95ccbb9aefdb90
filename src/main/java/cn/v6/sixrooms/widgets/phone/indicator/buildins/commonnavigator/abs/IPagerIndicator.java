/*
 * Contract for the mark drawn over a CommonNavigator's titles; it receives the title views once
 * per rebuild, then every scroll position.
 */
package cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under the selected tab of a CommonNavigator.
 */
public interface IPagerIndicator {
    /** The tab title views, in order, whose bounds the mark follows. */
    void onTitlesProvided(List<View> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
