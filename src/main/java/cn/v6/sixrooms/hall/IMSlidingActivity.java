/*
 * Base SlidingActivity for IM screens. It cancels notification id 0 when the activity restarts and
 * turns IM error results into a dialog or a toast. It also finishes itself when an ActivityEvent
 * names "activity_im".
 */
package cn.v6.sixrooms.hall;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.event.ActivityEvent;
import cn.v6.sixrooms.v6library.utils.DialogUtils;

import com.slidingmenu.lib.app.SlidingActivity;

public class IMSlidingActivity extends SlidingActivity {


    @Override
    protected void onRestart() {
        super.onRestart();
        clearUnreadNotify();
    }

    /**
     * Cancels only the notification with id 0; notifications with other ids stay.
     */
    protected void clearUnreadNotify() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
    }

    /**
     * 处理IM请求的错误结果
     * @param retcode
     * @param retdesc
     * @param activity
     */

    public void handleIMErrorResult(String retcode, String retdesc,
                                            final Activity activity) {
        // 处理msg以外的 retcode重要程度大于msg
        DialogUtils dUtils = new DialogUtils(this);
        // retcode must be non-null, because equals is called on it. "203" logs out and shows a
        // confirm dialog, but only if the activity is not finishing. The dismiss listener is
        // attached in either case.
        if (retcode.equals("203")) {
            logout();
            Dialog dialog = dUtils.createConfirmDialogs(9999, getResources().getString(R.string.InfoAbout), getResources().getString(R.string.tip_shot_off_errro_str), getResources().getString(R.string.confirm), new ConfirmDialogListener(this, activity));
            if(!activity.isFinishing()) {
                dialog.show();
            }
            dialog.setOnDismissListener(new DialogDismissListener(this, activity));

        } else if (!TextUtils.isEmpty(retdesc)) {
            dUtils.createDiaglog(retdesc).show();
        } else {
        	showToast(getResources().getString(R.string.tip_network_error_title));
        }
    }
    
    @Override
    protected void onActivityEvent(ActivityEvent event, String classNameSimple) {
        super.onActivityEvent(event, classNameSimple);
        // An event naming "activity_im" closes this screen, whichever IM activity subclass it is.
        if("activity_im".equals(classNameSimple)){
            finish();
        }
    }
}
