/*
 * A click listener that calls clearPwdSecond on the password activity; the first password field
 * has its own listener.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * The clear icon empties the new password's confirmation.
 */
class ClearSecondPwdClickListener implements View.OnClickListener {

    private final ModifyPasswordActivity activity;

    ClearSecondPwdClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearPwdSecond();
    }
}
