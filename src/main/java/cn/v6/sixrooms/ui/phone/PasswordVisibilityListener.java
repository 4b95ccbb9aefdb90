/*
 * Bridges the show/hide widget's two events to ModifyPasswordActivity methods.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.v6library.widget.HideOrDisplayThePasswordView;

/**
 * The show/hide control: its clean tag empties the current password, its eye shows or masks all three.
 */
class PasswordVisibilityListener implements HideOrDisplayThePasswordView.OnHideOrDisplayListener {

    private final ModifyPasswordActivity activity;

    PasswordVisibilityListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClean() {
        activity.clearOldPassword();
    }

    @Override
    public void onHideOrDisplay(boolean display) {
        // display is passed through unchanged; the activity applies it to the fields.
        activity.setPasswordType(display);
    }
}
