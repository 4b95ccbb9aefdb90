/*
 * A positive answer opens the host app's login from the given activity. A negative answer does
 * nothing. Both answers ignore the dialog id, so one instance serves any dialog.
 */
package cn.v6.sixrooms.hall;

import android.app.Activity;

import cn.v6.coop.SixRoomsUtils;
import cn.v6.sixrooms.v6library.utils.DialogUtils;

/**
 * Logged out from elsewhere: confirming asks the host app to log the user in again.
 */
class ConfirmDialogListener implements DialogUtils.DialogListener {

    private final IMSlidingActivity slidingActivity;
    private final Activity activity;

    ConfirmDialogListener(IMSlidingActivity slidingActivity, Activity activity) {
        this.slidingActivity = slidingActivity;
        this.activity = activity;
    }

    @Override
    public void positive(int id) {
        SixRoomsUtils.gotoLogin(activity);
    }

    @Override
    public void negative(int id) {
    }
}
