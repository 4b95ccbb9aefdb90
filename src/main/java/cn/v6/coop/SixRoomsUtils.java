/*
 * Static helpers for the module. The hall-type and layout helpers pass straight through to
 * HallInfoUtils and DensityUtil. The login and recharge helpers fetch the host's callback from the
 * V6Coop singleton at call time, so they reach whichever callback was registered last.
 */
package cn.v6.coop;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.v6.sixrooms.utils.HallInfoUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

/**
 * Helpers the module reaches through the cooperation package: hall type names and the host's login
 * and recharge.
 */
public class SixRoomsUtils {

    public static int parseTypeId(String type) {
        return HallInfoUtils.parseTypeId(type);
    }

    public static String parseTypeToTitle(String type) {
        return HallInfoUtils.parseTypeToTitle(type);
    }

    public static FrameLayout.LayoutParams paramsFrame(int width, int height) {
        return DensityUtil.paramsFrame(width, height);
    }

    /** Asks the host app to log the user in (it then syncs the login). */
    public static void gotoLogin(Activity activity) {
        // Null when the host never registered a callback; the login request is then dropped
        // without any error.
        NotifyAppLoginCallBack callBack = V6Coop.getInstance().getNotifyAppLoginCallBack();
        if (callBack != null) {
            callBack.appNeedLogin();
        }
    }

    /** Asks the host app to take the user to its recharge. */
    public static void gotoRechargeActivity(Activity activity) {
        NotifyAppRechargeable rechargeable = V6Coop.getInstance().getNotifyAppRechargeable();
        if (rechargeable != null) {
            // Both arguments are always empty strings on this path, so the host gets no order id
            // or price from it.
            rechargeable.appNeedRecharge("", "");
        }
    }
}
