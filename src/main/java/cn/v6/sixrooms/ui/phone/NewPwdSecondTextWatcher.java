/*
 * Text watcher for the confirmation field; only afterTextChanged acts, and the other callbacks are
 * required by TextWatcher.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The new password's confirmation's clear icon shows while it holds text.
 */
class NewPwdSecondTextWatcher implements TextWatcher {

    private final ModifyPasswordActivity activity;

    NewPwdSecondTextWatcher(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Focus is not checked, so any non-empty text shows the icon, and deleting to zero
        // characters hides it.
        if (s.length() > 0) {
            activity.showCleanNewSecondPwdView();
        } else {
            activity.hideCleanNewSecondPwdView();
        }
    }
}
