/*
 * Shows the shop-room risk warning at most once per proxy: showRiskWarnDialog checks the flag, the
 * activity and the template before building the dialog, and onDestroyView dismisses it if it is
 * still open.
 */
package cn.v6.sixrooms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.WrapRoomInfo;

/**
 * The risk warning of a shop room (template "6"), shown once per room screen.
 */
public class ShopRiskWarnProxy {

    private static final String SHOP_ROOM_TPL = "6";

    private final Activity activity;
    private final WrapRoomInfo wrapRoomInfo;
    private Dialog dialog;
    /**
     * Stays true for the proxy's whole life; nothing resets it.
     */
    private boolean shown;

    public ShopRiskWarnProxy(Activity activity, WrapRoomInfo wrapRoomInfo) {
        this.activity = activity;
        this.wrapRoomInfo = wrapRoomInfo;
    }

    public void showRiskWarnDialog() {
        // Returns early when the warning was already shown, when the activity is finishing, or
        // when tplType is not "6"; putting the constant first means a null tplType counts as not a
        // shop room.
        if (shown || activity.isFinishing() || !SHOP_ROOM_TPL.equals(wrapRoomInfo.getTplType())) {
            return;
        }
        // Set before the dialog is shown, so a second call does nothing even after the user has
        // closed the dialog.
        shown = true;
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.room_shop_risk_warn)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Dismisses the dialog only if it exists and is showing, so calling this before any warning,
     * or twice, does nothing.
     */
    public void onDestroyView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
