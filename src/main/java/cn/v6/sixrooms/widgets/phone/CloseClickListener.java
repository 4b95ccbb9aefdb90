/*
 * Close button of the sofa rule dialog. It dismisses the dialog and then, if one is set, tells the
 * close listener; the back button only dismisses.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * Close on the sofa rules: the rules close and the listener closes the sofa too.
 */
class CloseClickListener implements View.OnClickListener {

    private final SofaRuleDialog dialog;

    CloseClickListener(SofaRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.closeListener != null) {
            dialog.closeListener.onCloseDialog();
        }
    }
}
