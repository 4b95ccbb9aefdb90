/*
 * Finishing the activity is the only action taken when the menu opens.
 */
package cn.v6.sixrooms.hall;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Swiping the search page away (opening the menu behind it) closes it.
 */
class SlidingOpenedListener implements SlidingMenu.OnOpenedListener {

    private final IMSearchActivity activity;

    SlidingOpenedListener(IMSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
        activity.finish();
    }
}
