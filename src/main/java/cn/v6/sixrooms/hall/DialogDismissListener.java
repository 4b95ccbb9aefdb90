/*
 * Runs on every dismissal, however the dialog was closed, so the activity finishes whether the
 * user chose login or not.
 */
package cn.v6.sixrooms.hall;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Once the logged-out notice is gone, the page that needed the login closes.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    private final IMSlidingActivity slidingActivity;
    private final Activity activity;

    DialogDismissListener(IMSlidingActivity slidingActivity, Activity activity) {
        this.slidingActivity = slidingActivity;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
