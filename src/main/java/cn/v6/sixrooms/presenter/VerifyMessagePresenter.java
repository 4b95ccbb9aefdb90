/*
 * Binds a phone number to the logged-in account. The user first requests a verification code for
 * that number, then submits the code. Both engines report back through listeners that hold this
 * presenter. The phone number, code and password are read from the view when each call is made.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.engine.BundlePhoneEngine;
import cn.v6.sixrooms.engine.GetAuthCodeEngine;
import cn.v6.sixrooms.interfaces.IVerifyMessageRunnable;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

public class VerifyMessagePresenter {
	IVerifyMessageRunnable bindView;
	private BundlePhoneEngine bundlePhoneEngine;
	private GetAuthCodeEngine authCodeEngine;	
	public VerifyMessagePresenter(IVerifyMessageRunnable view) {
		bindView = view;
		this.authCodeEngine = new GetAuthCodeEngine(new BindAuthCodeListener(this));
		this.bundlePhoneEngine = new BundlePhoneEngine(new BundlePhoneListener(this));
	}
	
	/**
	 * 绑定手机号
	 */
	public void bindPhone() {
		bindView.showLoading(true);
		String uid = UserInfoUtils.getLoginUID();
		// The phone number and code are read from the view. The encpass and uid come from the
		// stored login.
		bundlePhoneEngine.bundlePhone(bindView.getPhoneNumber(), bindView.getCode(), SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()), uid);
	}
	
	/**
	 * 获取绑定手机验证码
	 */
	public void getBindVerifyCode() {
		bindView.showLoading(false);
		if (UserInfoUtils.isLogin()) {
			// The code request sends the phone number, the account password, the stored encpass
			// and the "bundle" purpose tag. It is sent only while logged in.
			authCodeEngine.getBundleVerifyCode(bindView.getPhoneNumber(),bindView.getPassword(),
					SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()),"bundle");
		}
	}
}
