/*
 * Page 0 maps to the all-follow fragment and any other page to the focus fragment. The chosen
 * fragment's notify flag decides whether the turn also reloads it.
 */
package cn.v6.sixrooms.ui.phone;

import android.support.v4.view.ViewPager;

import cn.v6.sixrooms.ui.fragment.FollowListFragment;

/**
 * Marks the follow tab of the page turned to, and reloads its list when the other list changed it.
 */
class FollowPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final FollowActivity activity;

    FollowPageChangeListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        FollowListFragment fragment;
        if (position == 0) {
            activity.selectAllFollow();
            fragment = activity.allFollowFragment;
        } else {
            activity.selectFocusFollow();
            fragment = activity.focusFollowFragment;
        }
        // The flag is cleared before getData("1") runs, so only the first visit after a change
        // reloads; turning back again later does not.
        if (fragment.isDataNOtify()) {
            fragment.setIsDataNOtify(false);
            fragment.getData("1");
        }
    }
}
