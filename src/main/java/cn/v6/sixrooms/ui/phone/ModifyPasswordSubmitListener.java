/*
 * Submit click for the password page. The input check and the request live in
 * ModifyPasswordActivity's static helpers.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * Submit: with all three passwords entered, the keyboard closes, loading shows and the change is sent.
 */
class ModifyPasswordSubmitListener implements View.OnClickListener {

    private final ModifyPasswordActivity activity;

    ModifyPasswordSubmitListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A failed check returns before loading shows, so nothing is left to hide.
        if (!ModifyPasswordActivity.checkPasswordInput(activity)) {
            return;
        }
        // The keyboard is only closed while some view holds focus.
        if (activity.getCurrentFocus() != null) {
            ModifyPasswordActivity.hideSoftInput(activity);
        }
        activity.showLoadingScreen();
        ModifyPasswordActivity.modifyPassword(activity);
    }
}
