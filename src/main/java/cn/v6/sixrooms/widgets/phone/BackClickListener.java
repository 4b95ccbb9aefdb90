/*
 * Back button of the sofa rule dialog: it dismisses only that dialog and never calls the close
 * listener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * Back on the sofa rules: only the rules close, back to the sofa.
 */
class BackClickListener implements View.OnClickListener {

    private final SofaRuleDialog dialog;

    BackClickListener(SofaRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
