/*
 * Focus listener for the confirmation field, paired with NewPwdSecondTextWatcher, which covers
 * typing.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * Only the field being edited shows its clear icon: the new password's confirmation's, while focused and not empty.
 */
class NewPwdSecondFocusListener implements View.OnFocusChangeListener {

    private final ModifyPasswordActivity activity;

    NewPwdSecondFocusListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both conditions must hold: focus with empty text, or text without focus, hides the icon.
        if (hasFocus && activity.newPwdSecondEdit.length() > 0) {
            activity.showCleanNewSecondPwdView();
        } else {
            activity.hideCleanNewSecondPwdView();
        }
    }
}
