/*
 * Finishes DialogSupportCustomizeActivity however the dialog goes away: a button, the back key, or
 * any other dismissal, since OnDismissListener fires for each of them.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;

/**
 * The relogin prompt is this screen's only content: closing it closes the screen.
 */
class ReloginDismissListener implements DialogInterface.OnDismissListener {

    private final DialogSupportCustomizeActivity activity;

    ReloginDismissListener(DialogSupportCustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
