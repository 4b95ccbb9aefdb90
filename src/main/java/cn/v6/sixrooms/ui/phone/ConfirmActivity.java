/*
 * Shows a confirmation dialog described by the "data" bundle of its intent. If the app is not
 * running, the bundle is forwarded to the app's launcher action and this activity finishes. The
 * bundle's "tag" selects the dialog: "alert_play" uses rid, uid and tip, the login tag offers to
 * log in again, and the three IM tags close the activity with no dialog. onNewIntent reuses a
 * running instance for a new bundle.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.utils.ActivityManagerUtils;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

public class ConfirmActivity extends BaseFragmentActivity {

	/**
	 * Compared against the bundle's "tag" value to choose the re-login dialog.
	 */
	public static String TIP_LOGIN_TAG = "tip_login";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundleDate = getIntent().getBundleExtra("data");
		// When the app is not running, the same bundle is forwarded under "data" to the launcher
		// action, and no layout is set.
		if (!ActivityManagerUtils.isAppExist()) {
			Intent gotoMain = new Intent();
			gotoMain.setAction(V6Coop.getInstance().getAppLauncherRouter());
			gotoMain.putExtra("data", bundleDate);
			startActivity(gotoMain);
			finish();
		} else {
			setContentView(R.layout.phone_activity_confirm_dialog);
			if (bundleDate != null) {

				String className = bundleDate.getString("tag");
				// These IM tags close the activity without showing any dialog.
				if ("im_online_msg".equals(className) || "im_outline_msg".equals(className)
						|| "im_apply".equals(className)) {
					finish();
				} else {
					tipInfo(bundleDate);
				}
			} else {
				// A missing bundle is logged and the activity closes.
				LogUtils.i("ConfirmActivity", "data数据为空");
				finish();
			}
		}

	}

	// 根据类别，显示不同的提示信息
	public void tipInfo(Bundle bundleDate) {

		DialogUtils dialogUtils = new DialogUtils(this);

		// Stays null for any tag other than the two handled below, and in that case no dialog is
		// shown.
		Dialog dialog = null;

		String tag = bundleDate.getString("tag");
		if ("alert_play".equals(tag)) {

			String rid = bundleDate.getString("rid");
			String uid = bundleDate.getString("uid");
			String title = bundleDate.getString("tip");

			dialog = dialogUtils.createConfirmDialog(
					0,
					getString(R.string.notification_dialog_title),
					title,
					getString(R.string.notification_dialog_cancel),
					getString(R.string.notification_dialog_enter),
					new AlertConfirmListener(this, rid, uid));
		} else if (TIP_LOGIN_TAG.equals(bundleDate.getString("tag"))) {
			// 退出重新登录
			dialog = dialogUtils.createConfirmDialog(1,
					getResources().getString(R.string.InfoAbout),
					getResources().getString(R.string.tip_shot_off_errro_str),
					getResources().getString(R.string.tip_login_after),
					getResources().getString(R.string.tip_login_now),
					new LoginNowListener(this));
		}
		if (dialog != null) {
			dialog.setOnDismissListener(new ConfirmDismissListener(this));
			dialog.show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.i("ConfirmActivity", "更换intent");
		// Stores the new intent so that later getIntent calls return it rather than the original.
		setIntent(intent);

		Bundle bundleDate = intent.getBundleExtra("data");
		// Unlike onCreate, a null bundle here is simply ignored and the activity does not finish.
		if (bundleDate != null) {
			tipInfo(bundleDate);
		}
	}

}
