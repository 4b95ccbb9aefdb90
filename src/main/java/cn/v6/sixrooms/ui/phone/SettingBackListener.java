/*
 * Click handler for the settings page's back view; onBackPressed runs NewSettingActivity's own
 * back handling, just as the device key would.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * The settings page's back: leaves as the back key does.
 */
class SettingBackListener implements View.OnClickListener {

    private final NewSettingActivity activity;

    SettingBackListener(NewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
