/*
 * Settings screen with a logout entry and a phone-binding entry. The binding state is requested
 * through BundleInfoEngine in onCreate, again in every onResume, and after a successful binding
 * result. updateBindStateView redraws the entry from isPhoneBound and phoneNumber. A tap on the
 * binding entry opens WithdrawalsActivity with the change-number URL when a phone is bound, and
 * MsgVerifyFragmentActivity for binding when none is. Logout tells the server only when a stored
 * encpass exists, clears local login data either way and finishes with RESULT_OK.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.LogoutEngine;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.engine.BundleInfoEngine;
import cn.v6.sixrooms.v6library.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * 设置
 */
public class NewSettingActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView logoutView;// 注销
	TextView bountStateView;// 绑定状态
	TextView phoneNumView;// 电话号码
	RelativeLayout mobileBindingLayout;// 手机绑定

	ImageView phoneBindingTagView;
	private LogoutEngine logoutEngine;
	private Intent resultIntent;
	private BundleInfoEngine bundleInfoEngine;

	String phoneNumber;// 手机号码
	String password;// 密码
	/**
	 * This starts as true, so until binding info arrives and changes it, a tap on the binding
	 * entry takes the change-number path.
	 */
	boolean isPhoneBound = true;// 手机是否绑定

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v6_activity_setting);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				"设置", new SettingBackListener(this), null);
		logoutView = findViewById(R.id.id_setting_logout);
		bountStateView = findViewById(R.id.id_tv_bount_state_setting);
		phoneNumView = findViewById(R.id.id_tv_phone_num_setting);
		mobileBindingLayout = findViewById(R.id.id_rl_mobile_binding_layout);

		phoneBindingTagView = findViewById(R.id.tag_shoujibangding);
		// INVISIBLE rather than GONE keeps the logout row's space in the layout when
		// COOP_LOGIN_TYPE is not "0".
		logoutView.setVisibility("0".equals(V6Coop.COOP_LOGIN_TYPE) ? View.VISIBLE : View.INVISIBLE);
		// 获得绑定状态信息
		loadBundleInfo();
		logoutView.setOnClickListener(this);// 注销
		mobileBindingLayout.setOnClickListener(this);// 手机绑定

	}

	/**
	 * Each call builds a fresh engine and callback and keeps the latest one in bundleInfoEngine,
	 * which onActivityResult reuses; the call from onCreate makes sure it is set by then.
	 */
	private void loadBundleInfo() {
		bundleInfoEngine = new BundleInfoEngine(new BundleInfoCallback(this));
		bundleInfoEngine.getBundleInfo(SaveUserInfoUtils.getEncpass(ContextHolder.getContext()),
				UserInfoUtils.getLoginUID());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first display requests binding info
		// twice, and each later return to the screen requests it once.
		loadBundleInfo();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_setting_logout) {
			// The engine is created on the first logout tap and kept for any later taps.
			if (null == logoutEngine) {
				logoutEngine = new LogoutEngine(new LogoutCallback(this));
			}
			String encpass = SaveUserInfoUtils.getEncpass(ContextHolder.getContext());
			// Without a stored encpass the server logout request is skipped, but the local logout,
			// result and clearing of login data below still run.
			if (!TextUtils.isEmpty(encpass)) {
				logoutEngine.sendUserLogout(encpass);
			}
			super.logout();
			resultIntent = new Intent();
			resultIntent.putExtra("", "");
			setResult(Activity.RESULT_OK, resultIntent);
			V6Coop.getInstance().clearLoginData(ContextHolder.getContext());
			finish();
		} else if (v.getId() == R.id.id_rl_mobile_binding_layout) {//手机绑定
			// When isFastDoubleClick reports true the tap returns early, so that tap opens no
			// screen.
			if (FastDoubleClickUtil.isFastDoubleClick()) {
				return;
			}
			if (isPhoneBound) {
				// 更换手机号码
				String changePhoneUrl = UrlStrs.URL_CHANGE_PHONE_NUMBER + "&ticket="
						+ SaveUserInfoUtils.getEncpass(ContextHolder.getContext());

				Intent intent = new Intent(this, WithdrawalsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("eventurl", changePhoneUrl);
				bundle.putString("title", "更换手机号");
				intent.putExtras(bundle);
				this.startActivity(intent);
			} else {
				// 绑定手机号码
				Intent intent = new Intent(this, MsgVerifyFragmentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("from", "bundle");
				bundle.putString("phoneNumber", "");
				bundle.putString("isneedpaawd", password);
				intent.putExtras(bundle);
				// onActivityResult checks for this request code 4 to know the binding screen has
				// returned.
				startActivityForResult(intent, 4);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for request 4 that carries issucceed=true triggers a refresh; a result
		// with null data, such as a cancelled screen, is ignored.
		if (data != null && requestCode == 4) {
			if (data.getBooleanExtra("issucceed", false)) {
				bundleInfoEngine.getBundleInfo(SaveUserInfoUtils.getEncpass(ContextHolder.getContext()),
						UserInfoUtils.getLoginUID());
			}
		}
	}

	/**
	 * 根据手机绑定状态刷新界面
	 */
	static void updateBindStateView(NewSettingActivity activity) {
		// Bound shows the number in parentheses (again, after a binding). Unbound hides the number
		// view. The layout stays enabled in both cases.
		if (activity.isPhoneBound) {
			activity.mobileBindingLayout.setEnabled(true);
			activity.bountStateView.setText(activity.getString(R.string.change_phone));
			activity.phoneNumView.setText("(" + activity.phoneNumber + ")");
			activity.phoneNumView.setVisibility(View.VISIBLE);
			activity.phoneBindingTagView.setVisibility(View.VISIBLE);
			return;
		}
		activity.mobileBindingLayout.setEnabled(true);
		activity.bountStateView.setText(activity.getString(R.string.bundle));
		activity.phoneNumView.setVisibility(View.GONE);
		activity.phoneBindingTagView.setVisibility(View.VISIBLE);
	}

}
