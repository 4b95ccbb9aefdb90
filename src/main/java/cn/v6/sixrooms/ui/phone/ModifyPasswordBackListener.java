/*
 * Back click on the password page. It never calls finish itself and leaves closing to whatever
 * listens for the sliding menu opening.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * The title bar's back: the menu behind the page opens, which closes the page.
 */
class ModifyPasswordBackListener implements View.OnClickListener {

    private final ModifyPasswordActivity activity;

    ModifyPasswordBackListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ModifyPasswordActivity.openSlidingMenu(activity);
    }
}
