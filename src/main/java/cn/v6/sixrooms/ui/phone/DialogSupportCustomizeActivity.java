/*
 * Logs the user out on creation and shows a dialog saying the password was changed and the user
 * must log in again with the new password. The dialog is built once with confirm and dismiss
 * listeners, and onDestroy dismisses it if it is still showing.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.utils.DialogUtils;

public class DialogSupportCustomizeActivity extends BaseFragmentActivity {
	private DialogUtils dialogUtils;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before any content is added, so it comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		logout();
		if (this.dialogUtils == null) {
			this.dialogUtils = new DialogUtils(this);
		}
		if (this.dialog == null) {
			this.dialog = this.dialogUtils.createConfirmDialogs(1100, "密码修改成功",
					"请使用新密码重新登录", "现在登录", new ReloginConfirmListener(this));
			this.dialog.setOnDismissListener(new ReloginDismissListener(this));
		}
		this.dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.dialogUtils = null;
		// Dismisses only while showing, so the dialog is not left attached after the activity is
		// destroyed.
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		this.dialog = null;
	}

}
