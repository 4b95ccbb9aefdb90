/*
 * Passes subscription results to a RetrofitCallBack: successes, server errors and system errors go
 * through until cancel() is called, and nothing goes through after it. Every entry point checks
 * the canceled flag first, so late events are dropped without touching the released callback. When
 * the callback is a ShowRetrofitCallBack whose activity is still alive, each error also goes to
 * HandleErrorUtils, after the callback has handled it.
 */
package cn.v6.sixrooms.v6library.network;

import android.app.Activity;

import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

/**
 * 类描述：对订阅结果返回数据处理的实现
 */
public class SimpleCancleableImpl<T> implements Cancelable<T> {
	private static final String TAG = SimpleCancleableImpl.class.getSimpleName();

	private boolean canceled;

	private RetrofitCallBack<T> callback;


	public SimpleCancleableImpl(RetrofitCallBack<T> callback) {
		this.callback = callback;
		this.canceled = false;
	}

	@Override
	public void onServerError(String errLev, String errMsg) {
		if (!canceled) {
			callback.handleErrorInfo(errLev, errMsg);
			if (getShowActivity() != null) {
				HandleErrorUtils.handleErrorResult(errLev, errMsg, getShowActivity());
			}
		}
	}


	@Override
	public void onSystemError(Throwable e) {
		LogUtils.d(TAG, "error---" + canceled);
		if (!canceled) {
			callback.error(e);
			if (getShowActivity() != null) {
				HandleErrorUtils.showSystemErrorByRetrofit(e, getShowActivity());
			}
		}
	}


	@Override
	public void onNext(T t) {
		LogUtils.d(TAG, "onSucceed---" + canceled + "====" + t.toString());
		if (!canceled) {
			callback.onSucceed(t);
		}
	}

	@Override
	public void cancel() {
		// The flag has to be set because the callback is nulled on the next line; without it, a
		// later event would dereference null.
		this.canceled = true;
		callback = null;
	}

	private Activity getShowActivity() {
		if (callback instanceof ShowRetrofitCallBack) {
			ShowRetrofitCallBack variableCallback = (ShowRetrofitCallBack) this.callback;
			// A finishing activity yields null, so no error UI is shown on a screen that is being
			// torn down.
			if (variableCallback.getShowActivity() != null && !variableCallback.getShowActivity().isFinishing()) {
				return variableCallback.getShowActivity();
			}
		}
		return null;
	}
}
