/*
 * Handles the title bar's back click by opening the activity's sliding menu instead of calling
 * finish; closing follows from the menu's opened callback.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * The title bar's back: the menu behind the page opens, which closes the page.
 */
class AccountSecurityBackClickListener implements View.OnClickListener {

    private final AccountAndSecurityActivity activity;

    AccountSecurityBackClickListener(AccountAndSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getSlidingMenu().showMenu();
    }
}
