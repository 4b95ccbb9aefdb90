/*
 * A click listener that calls clearPwdFirst on the password activity; the confirmation field has
 * its own listener.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * The clear icon empties the new password.
 */
class ClearFirstPwdClickListener implements View.OnClickListener {

    private final ModifyPasswordActivity activity;

    ClearFirstPwdClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearPwdFirst();
    }
}
