/*
 * Finishes the activity whenever the sliding menu reports it has opened, so every path that opens
 * the menu, including the back button listener, ends the page.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

/**
 * The menu behind the page opened (a swipe or the back key): the page closes.
 */
class AccountSecurityMenuOpenedListener implements SlidingMenu.OnOpenedListener {

    private final AccountAndSecurityActivity activity;

    AccountSecurityMenuOpenedListener(AccountAndSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
        activity.finish();
    }
}
