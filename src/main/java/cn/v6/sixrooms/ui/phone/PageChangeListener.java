/*
 * Maps the page index to a fans tab: 0 selects super fans, 1 selects thirty fans, and any other
 * index selects the guard tab.
 */
package cn.v6.sixrooms.ui.phone;

import android.support.v4.view.ViewPager;

/**
 * Marks the fans tab of the page turned to.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final FansActivity activity;

    PageChangeListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.selectSuperFans();
        } else if (position == 1) {
            activity.selectThirtyFans();
        } else {
            activity.selectMyGuard();
        }
    }
}
