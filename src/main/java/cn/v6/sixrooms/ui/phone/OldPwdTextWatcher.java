/*
 * Text watcher for the current-password field. Only afterTextChanged acts; the other two
 * TextWatcher callbacks are empty.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The current password's clear icon shows while it holds text.
 */
class OldPwdTextWatcher implements TextWatcher {

    private final ModifyPasswordActivity activity;

    OldPwdTextWatcher(ModifyPasswordActivity activity) {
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
        // Focus is not checked here, so text set while unfocused shows the icon too, and an empty
        // field hides it.
        if (s.length() > 0) {
            activity.showCleanOldPwdView();
        } else {
            activity.hideCleanOldPwdView();
        }
    }
}
