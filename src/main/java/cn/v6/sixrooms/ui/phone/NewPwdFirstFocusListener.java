/*
 * Focus listener for the first new-password field. NewPwdFirstTextWatcher handles typing, and this
 * handles focus moving in or out.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * Only the field being edited shows its clear icon: the new password's, while focused and not empty.
 */
class NewPwdFirstFocusListener implements View.OnFocusChangeListener {

    private final ModifyPasswordActivity activity;

    NewPwdFirstFocusListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the icon even when the field has text, so only the focused field
        // shows one.
        if (hasFocus && activity.newPwdFirstEdit.length() > 0) {
            activity.showCleanNewPwdView();
        } else {
            activity.hideCleanNewPwdView();
        }
    }
}
