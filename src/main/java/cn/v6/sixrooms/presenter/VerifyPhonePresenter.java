/*
 * Requests the verification code for binding a phone. The constructor creates a GetAuthCodeEngine
 * whose callback holds this presenter. getBundleVerifyCode shows loading, then sends the view's
 * phone number and password, the stored encpass and the "bundle" type, but only when a user is
 * logged in.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.engine.GetAuthCodeEngine;
import cn.v6.sixrooms.interfaces.IVerifyPhoneRunnable;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * 验证手机Presenter层
 */

public class VerifyPhonePresenter {
	IVerifyPhoneRunnable view;
	private GetAuthCodeEngine engine;

	public VerifyPhonePresenter(IVerifyPhoneRunnable view) {
		this.view = view;
		engine = new GetAuthCodeEngine(new FansEngineCallback(this));
	}
	public void getBundleVerifyCode(){
		view.showLoading();
		// The login check comes after showLoading, so when no user is logged in the engine is
		// never called.
		if(UserInfoUtils.isLogin()){
			engine.getBundleVerifyCode(view.getPhoneNumber(),view.getPassword(), SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()),"bundle");
		}
	}
}
