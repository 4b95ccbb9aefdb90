/*
 * Runs the password login sequence. perLogin stores credentials in a shared params object and asks
 * the passport engine for a pre-login check, whose flag selects a Geetest slider, a Shumei check
 * or no extra check. SlideTypeManager answers through gtResult, smResult or next, each of which
 * fills the verification fields and posts the real login to the main thread. A returned ticket
 * feeds the client-login engine, and getUserInfo separately fetches and publishes the profile.
 */
package cn.v6.sixrooms.login.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.v6.sixrooms.base.V6CoopProxy;
import cn.v6.sixrooms.login.beans.GtParamsBean;
import cn.v6.sixrooms.login.beans.PassportLoginAndRegisterParams;
import cn.v6.sixrooms.login.engines.LoginClientEngine;
import cn.v6.sixrooms.login.engines.PassportLoginEngine;
import cn.v6.sixrooms.login.interfaces.LoginCallback;
import cn.v6.sixrooms.login.interfaces.LoginClientCallback;
import cn.v6.sixrooms.login.interfaces.PassportLoginCallback;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.UserBean;
import cn.v6.sixrooms.v6library.engine.AppUpdateEngine;
import cn.v6.sixrooms.v6library.engine.UserInfoEngine;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.SendBroadcastUtils;
import cn.v6.sixrooms.v6library.utils.SlideTypeManager;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

public class LoginManager implements SlideTypeManager.SlideTypeCallback{
	
	public static final int FLAG_SDK_AUTHORIZATION = 1;
	public static final int FLAG_READY_LOGIN = 2;
	public static final int FLAG_GT_SUCCESS = 3;

    /**
     * Activity
     */
	Activity mActivity;
    /**
     * 登录回调
     */
    LoginCallback mLoginCallback;
    /**
     * PerLogin网络请求实例
     */
	 PassportLoginEngine mPassportLoginEngine;
	/**
	 * LoginClient网络请求实例
	 */
	LoginClientEngine mLoginClientEngine;
	private UserInfoEngine mUserInfoEngine;
	/**
	 * 维护极验和数美
	 */
	SlideTypeManager slideTypeManager;

	/**
	 * 检测升级和更新数据字典的操作符
	 */
	String  getUserInfoOp;
	/**
	 * 登录参数
	 */
	PassportLoginAndRegisterParams mParams;

    private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The engines are built before SlideTypeManager, which receives this object as its callback,
	 * so slider results come back to next, gtResult and smResult.
	 */
	public LoginManager(Activity activity,LoginCallback callback) {
		this.mActivity = activity;
		this.mLoginCallback = callback;
		initPassportLoginEngine();
		initLoginClientEngine();
		initUserInfoEngine();
		slideTypeManager = new SlideTypeManager(activity, this);
	}

	@Override
	public void getGtParas() {

	}
	/**
	 * 不需要极验和数美时，清空验证参数后直接登录
	 */
	@Override
	public void next() {
		// Used for flag 0 of the pre-login reply and also a SlideTypeManager entry point; it
		// blanks the three Geetest fields so values from an earlier attempt are not sent.
		mParams.setChallenge("");
		mParams.setValidate("");
		mParams.setSeccode("");
		goLogin();
	}
	/**
	 * 极验验证成功后，带上验证结果登录
	 * @param challenge
	 * @param validate
	 * @param seccode
	 */
	@Override
	public void gtResult(String challenge, String validate, String seccode) {
		mParams.setChallenge(challenge);
		mParams.setValidate(validate);
		mParams.setSeccode(seccode);
		goLogin();
	}
    /**
     * 在主线程发起登录请求
     */
	private void goLogin() {
		initPassportLoginEngine();
        // Posting to a Handler on the main Looper runs login and showLoading on the main thread,
        // whatever thread delivered the verification result.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPassportLoginEngine.login();
                mLoginCallback.showLoading(FLAG_GT_SUCCESS);
            }
        });
	}

	@Override
	public void smResult(boolean success, String rid, String deviceId) {
		// A failed Shumei check posts no login and sends nothing to mLoginCallback here.
		if (success) {
			mParams.setRid(rid);
			mParams.setDeviceId(deviceId);
			goLogin();
		}
	}

	/**
	 * 预登录，根据结果决定是否需要极验或数美验证
	 * @param username
	 * @param password
	 */
	public void perLogin(String username, String password) { 

		// username must be non-null because trim is called on it; a blank name returns with no
		// request and no callback.
		if (TextUtils.isEmpty(username.trim())) {
			return;
		}
		// With an empty password the params keep whatever username and password an earlier call
		// stored.
		if(!TextUtils.isEmpty(password)){
			mParams.setUsername(username);
			mParams.setPassword(password);
		}
		initPassportLoginEngine();
		mPassportLoginEngine.perLogin(username);
    }

    /**
     *login client
     */
	final void initLoginClientEngine() {
		if (mLoginClientEngine == null) {
			mLoginClientEngine = new LoginClientEngine();
			mLoginClientEngine.setLoginClientCallback(new LoginClientCallback() {
				@Override
				public void loginOtherPlace(String message) {
					mLoginCallback.loginOtherPlace(message);
				}

				@Override
				public void loginClientSuccess(String nickname, String icon) {
					mLoginCallback.loginClientSuccess(nickname, icon);
				}

				@Override
				public void error(int result) {
					mLoginCallback.error(result);
				}

				@Override
				public void handleErrorInfo(String function, String code) {
					mLoginCallback.handleErrorInfo(function, code);
				}
			});

		}
	}
	private void initPassportLoginEngine() {
		if(mPassportLoginEngine == null){
			// mParams is only created here; the constructor calls this method, so next, gtResult
			// and smResult find it set, and the same object handed to the engine is the one they
			// fill.
			mParams = new PassportLoginAndRegisterParams();
			mPassportLoginEngine = new PassportLoginEngine();
			mPassportLoginEngine.setmParams(mParams);
			mPassportLoginEngine.setLoginCallback(new PassportLoginCallback() {

				@Override
				public void error(int result) {
					mLoginCallback.error(result);
				}

				@Override
				public void perLoginSuccess(int flag, GtParamsBean bean) {
					mLoginCallback.perLoginSuccess(flag, bean);
					// Flag 1 with a bean shows the Geetest slider from its gt and challenge, and 0
					// logs in directly through next. Flag 2 marks the params for Shumei and shows
					// that check. Any other value, including 1 with a null bean, only shows a
					// toast, and perLoginSuccess is relayed first in every case.
					if (flag == 1&& bean !=null) {
						mLoginCallback.hideLoading();
						if(slideTypeManager!=null){
							slideTypeManager.showGt(bean.getGt(), bean.getChallenge());
						}

					} else if (flag == 0) {
						next();
					} else if(flag == 2){
						mParams.setShumei();
						mLoginCallback.hideLoading();
						if(slideTypeManager!=null){
							slideTypeManager.showShumei();
						}
					}else{
						ToastUtils.showToast("perLogin error!");
					}
				}

				@Override
				public void perLoginError(int result) {
					mLoginCallback.perLoginError(result);
				}

				@Override
				public void getTicketSuccess(String ticket) {
					mLoginCallback.getTicketSuccess(ticket);
					// The ticket from the passport step is the input for the client login, whose
					// results arrive through the LoginClientCallback.
					initLoginClientEngine();
					mLoginClientEngine.loginClient(ticket);
				}

				@Override
				public void getTicketError(int result) {
					mLoginCallback.getTicketError(result);
				}
			});
		}
	}
	public void onDestroy() {
		if(slideTypeManager!=null){
			slideTypeManager.onDestroy();
		}
	}
	/**
	 *  @param encpass 登陆成功获取
	 * @param getUserInfoOp 检测升级和更新数据字典的操作符
	 * **/
	public void getUserInfo(String encpass,String getUserInfoOp) {
		// The encpass is saved before the request, so it stays stored even if the profile fetch
		// fails; the op is kept in a field because handleInfo reads it later.
		SaveUserInfoUtils.saveEncpass(ContextHolder.getContext(), encpass);
		this.getUserInfoOp = getUserInfoOp;
		initUserInfoEngine();
		mUserInfoEngine.getUserInfo(encpass, "");
	}

	private void initUserInfoEngine(){
		if(mUserInfoEngine == null){
			mUserInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
				@Override
				public void error(int result) {
					mLoginCallback.error(result);
				}

				@Override
				public void handleErrorInfo(String function, String code) {
					mLoginCallback.handleErrorInfo(function,code);
				}
				@Override
				public void handleInfo(UserBean user) {
						// A null user skips storing, broadcasting, push registration and the login
						// event, but mLoginCallback.handleInfo is still called.
						if (user != null) {
							UserInfoUtils.setUserBean(user);
							// 发送用户信息广播
							SendBroadcastUtils.sendUserInfoBroadcast(mActivity);
							AppUpdateEngine mAppUpdateEngine =new AppUpdateEngine(null);
							// 推送注册
							V6CoopProxy.pushLoginReceive(mActivity);
							LoginEvent event = new LoginEvent();
							EventManager.getDefault().nodifyObservers(event, "login");
							// The update check runs only when the op saved by the latest
							// getUserInfo call is non-empty.
							if(!TextUtils.isEmpty(getUserInfoOp)){
								mAppUpdateEngine.update(getUserInfoOp,"3");
							}
						}
						mLoginCallback.handleInfo();
				}
			});
		}
	}

}
