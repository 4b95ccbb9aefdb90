/*
 * Only page selection is reported, and the raw position is recorded. Tab order therefore defines
 * the value: 0 for the first tab, 1 for the second.
 */
package cn.v6.sixrooms.hall;

import android.support.v4.view.ViewPager;

import cn.v6.sixrooms.v6library.statistic.StatiscProxy;

/**
 * Records which related page (followed, guarded, managed) the user turned to.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final RelatedFragment fragment;

    PageChangeListener(RelatedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        StatiscProxy.setAttentionTagStatisc(position);
    }
}
