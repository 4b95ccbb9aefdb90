/*
 * Shows a dialog titled 提示 with the text from the "msg" intent extra; the positive button finishes
 * the activity, the negative one does nothing and back presses are swallowed.
 */
package cn.v6.sixrooms.v6library.activity;

import android.os.Bundle;
import android.view.Window;

import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.utils.DialogUtils;

public class DialogActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call precedes
		// super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		String msg = getIntent().getStringExtra("msg");
		DialogUtils.DialogListener listener = new DialogUtils.DialogListener() {
			@Override
			public void positive(int which) {
				finish();
			}
			@Override
			public void negative(int which) {
			}
		};
		DialogUtils dialogUtils = new DialogUtils(this);
		dialogUtils.createDiaglog(msg, "提示", listener).show();
	}
	

	@Override
	public void onBackPressed() {
	}
	
}
