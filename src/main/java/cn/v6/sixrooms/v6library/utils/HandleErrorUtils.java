/*
 * Turns error codes and server flags into user feedback. Local codes map to string resources shown
 * as toasts, and a server flag of "203" clears login data before any message is shown. Dialog
 * helpers prompt for login, recharge or phone binding and pass the confirming tap to the host
 * app's or module's navigation.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import cn.v6.coop.SixRoomsUtils;
import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.R;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Shows the module's errors: local error codes as toasts, server replies by their flag ("203": the
 * login expired, so the user is logged out here).
 */
public class HandleErrorUtils {

    private static final String FLAG_LOGIN_EXPIRED = "203";

    public static String getErrorMessage(int errorCode) {
        int message;
        // Only the network and JSON codes have their own text; any other code gets the server
        // error text.
        switch (errorCode) {
            case CommonInts.NET_CONNECT_ERROE:
                message = R.string.tip_network_error_title;
                break;
            case CommonInts.JSON_PARSE_ERROE:
                message = R.string.tip_json_parse_error_title;
                break;
            default:
                message = R.string.tip_server_error_title;
                break;
        }
        return ContextHolder.getContext().getString(message);
    }

    public static void showErrorToast(int errorCode) {
        ToastUtils.showToast(getErrorMessage(errorCode));
    }

    public static void showSystemErrorByRetrofit(Throwable e, Activity activity) {
        // Every throwable gives the network error toast.
        showErrorToast(CommonInts.NET_CONNECT_ERROE);
    }

    /** The server answered with a flag other than "001" and its message. */
    public static void handleErrorResult(String flag, String msg, Activity activity) {
        // Logout happens for "203" even when msg is empty; the toast appears only for a non-empty
        // msg.
        if (FLAG_LOGIN_EXPIRED.equals(flag)) {
            logout();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    public static void handleIMSocketErrorResult(int code, String flag, String msg, String from,
                                                 BaseFragmentActivity activity) {
        // Goes through the same flag and message handling as HTTP errors.
        handleErrorResult(flag, msg, activity);
    }

    public static void logout() {
        // Clears login data through V6Coop with the application context.
        V6Coop.getInstance().clearLoginData(ContextHolder.getContext());
    }

    /** Tells the user to log in; confirming asks the host app to do it. */
    public static void showLoginDialog(final Activity activity) {
        // A null or finishing activity can't host a dialog window, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Cancel just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.tip_please_login)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> SixRoomsUtils.gotoLogin(activity))
                .show();
    }

    /** Tells the user the coins are not enough; confirming opens the host's recharge. */
    public static void show6CoinNotEnoughDialog(String alert, final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(alert)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> SixRoomsUtils.gotoRechargeActivity(activity))
                .show();
    }

    /** Tells the user a phone must be bound; confirming opens the binding page. */
    public static void showNotBoundMobileDialog(String alert, final Activity activity) {
        // Unlike the two above, there is no finishing check, so the caller must pass a live
        // activity.
        new AlertDialog.Builder(activity)
                .setMessage(alert)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> IntentUtils.gotoBindingPhone(activity))
                .show();
    }
}
