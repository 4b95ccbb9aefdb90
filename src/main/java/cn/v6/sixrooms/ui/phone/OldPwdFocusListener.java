/*
 * Focus listener for the current-password field, paired with OldPwdTextWatcher, which covers
 * typing.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * Only the field being edited shows its clear icon: the current password's, while focused and not empty.
 */
class OldPwdFocusListener implements View.OnFocusChangeListener {

    private final ModifyPasswordActivity activity;

    OldPwdFocusListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving the field always hides its icon, whatever it holds.
        if (hasFocus && activity.oldPwdEdit.length() > 0) {
            activity.showCleanOldPwdView();
        } else {
            activity.hideCleanOldPwdView();
        }
    }
}
