/*
 * Dialog listener for DialogSupportCustomizeActivity whose positive button sends the user to the
 * host app's login.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.coop.SixRoomsUtils;
import cn.v6.sixrooms.v6library.utils.DialogUtils;

/**
 * "Log in now" after the password changed: the host app logs the user in again.
 */
class ReloginConfirmListener implements DialogUtils.DialogListener {

    private final DialogSupportCustomizeActivity activity;

    ReloginConfirmListener(DialogSupportCustomizeActivity activity) {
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
