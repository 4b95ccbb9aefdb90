/*
 * Drives the forgot-username and forgot-password flows by wrapping three network engines and
 * relaying each engine result to the single ForgetCallback given at construction. The constructor
 * creates all engines up front. Each public request method re-runs the matching null-guarded
 * initializer, calls its engine, and then starts the caller's countdown widget if one was passed.
 * Both verification-code engines share one forwarding callback, while the username lookup has its
 * own.
 */
package cn.v6.sixrooms.login.manager;

import java.util.Map;

import cn.v6.sixrooms.login.engines.FindUsernameEngine;
import cn.v6.sixrooms.login.engines.GetPasswordVerificationEngine;
import cn.v6.sixrooms.login.engines.GetUsernameVerificationEngine;
import cn.v6.sixrooms.login.interfaces.FindUsernameCallback;
import cn.v6.sixrooms.login.interfaces.ForgetCallback;
import cn.v6.sixrooms.login.interfaces.GetVerifyCodeCallback;
import cn.v6.sixrooms.v6library.widget.GetVerificationCodeView;

public class ForgetManager {

    /**
     * 通用网络回调接口
     */
	ForgetCallback mForgetCallback;
	private FindUsernameEngine mFindUsernameEngine;
	private GetPasswordVerificationEngine mPasswordVerificationEngine;
	private GetUsernameVerificationEngine mUsernameVerificationEngine;

    private
	GetVerificationCodeView.RunCountdownCallback mRunCountdownCallback;


    /**
     * Created by a field initializer, so it already exists when the constructor builds the two
     * verification engines with it; because both engines share it, replies from either code
     * request arrive through the same forwarding methods.
     */
    private GetVerifyCodeCallback mGetVerifyCodeCallback = new GetVerifyCodeCallback() {
        @Override
        public void getVerifyCodeSuccess(String message) {
            mForgetCallback.getVerifyCodeSuccess(message);
        }

        @Override
        public void getVerifyCodeSuccess(Map<String, String> dataMap) {
            mForgetCallback.getVerifyCodeSuccess(dataMap);
        }

        @Override
        public void error(int result) {
            mForgetCallback.error(result);
        }

        @Override
        public void handleErrorInfo(String function, String code) {
            mForgetCallback.handleErrorInfo(function, code);
        }
    };

	public ForgetManager(ForgetCallback mForgetCallback) {
        this.mForgetCallback = mForgetCallback;
		initUsernameVerificationEngine();
		initPasswordVerificationEngine();
		initFindUsernameEngine();
	}

	private void initFindUsernameEngine() {
		if(mFindUsernameEngine == null){
			mFindUsernameEngine = new FindUsernameEngine(new FindUsernameCallback() {

				@Override
				public void error(int result) {
                    mForgetCallback.error(result);
				}

				@Override
				public void findUsernameSucceed(String username) {
                    mForgetCallback.findUsernameSucceed(username);
				}

				@Override
				public void handleErrorInfo(String function, String code) {
                    mForgetCallback.handleErrorInfo(function, code);
				}
			});
		}
	}

	private void initPasswordVerificationEngine() {
		if(mPasswordVerificationEngine == null){
			mPasswordVerificationEngine = new GetPasswordVerificationEngine(mGetVerifyCodeCallback);
		}
	}

	private void initUsernameVerificationEngine() {
		if(mUsernameVerificationEngine == null){
			mUsernameVerificationEngine = new GetUsernameVerificationEngine(mGetVerifyCodeCallback);
		}
	}

	/**
	 * The parameters are accepted as phone then code but passed to the engine as code then phone.
	 */
	public void findUsername(String phone,String code) {
		initFindUsernameEngine();
		mFindUsernameEngine.findUsername(code,phone);
	}

	public void getPasswordVerificationCode(String phone, String username,
			GetVerificationCodeView.RunCountdownCallback runCountdownCallback) {
		// Each request replaces the stored countdown callback with the one passed in, which may be
		// null.
		mRunCountdownCallback = runCountdownCallback;
		initPasswordVerificationEngine();
		mPasswordVerificationEngine.getFindPswVerifyCode(username, phone);
		// The countdown starts as soon as the engine call returns, not from a success callback, so
		// starting it does not depend on the request's result; a null callback skips it.
		if (mRunCountdownCallback != null) {
			mRunCountdownCallback.startRunCountdown();
		}
	}

	public void getUsernameVerificationCode(String phone,
			GetVerificationCodeView.RunCountdownCallback runCountdownCallback) {
		mRunCountdownCallback = runCountdownCallback;
		initUsernameVerificationEngine();
		mUsernameVerificationEngine.getFinduNameVerifyCode(phone);
		if (mRunCountdownCallback != null) {
			mRunCountdownCallback.startRunCountdown();
		}
	}
}
