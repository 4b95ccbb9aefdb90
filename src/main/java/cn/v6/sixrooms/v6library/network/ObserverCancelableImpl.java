/*
 * Observer that unwraps HttpContentBean and forwards its content, server errors and system errors
 * to a RetrofitCallBack until cancel() is called. BaseObserver routes each error to onServerError
 * or onSystemError, and every handler checks canceled first. When the callback is also a
 * ShowRetrofitCallBack with a live activity, errors are shown there through HandleErrorUtils as
 * well.
 */
package cn.v6.sixrooms.v6library.network;

import android.app.Activity;

import cn.v6.sixrooms.v6library.bean.HttpContentBean;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

public class ObserverCancelableImpl<T> extends BaseObserver<HttpContentBean<T>>
        implements Cancelable<HttpContentBean<T>> {


    private static final String TAG = ObserverCancelableImpl.class.getSimpleName();
    /**
     * 底层的回调接口，用于处理异常信息，返回正确结果信息等
     */
    private RetrofitCallBack<T> callback;
    /**
     * 是否取消的标志
     */
    private boolean canceled;

    private ObserverCancelableImpl() {

    }


    /**
     * 取消回调
     */
    @Override
    public void cancel() {
        // The flag is set before the callback is cleared, so a handler that runs afterwards skips
        // the now-null callback; disposing stops further emissions.
        this.canceled = true;
        callback = null;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 服务器返回错误的具体错误码和信息
     *
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void onServerError(String errorCode, String errorMsg) {
        LogUtils.d(TAG, "handleErrorInfo---" + canceled);
        if (!canceled) {
            // The callback must be non-null while not canceled; an instance built with a null
            // callback throws here.
            callback.handleErrorInfo(errorCode, errorMsg);
            if (getShowActivity() != null) {
                HandleErrorUtils.handleErrorResult(errorCode, errorMsg, getShowActivity());
            }
        }
    }

    /**
     * 系统错误（数据接口定义的json不规范，而导致的json解析错误，还有一些意外错误）
     *
     * @param e
     */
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
    public void onNext(HttpContentBean<T> bean) {
        LogUtils.d(TAG, "onSucceed---" + canceled + "====" + bean.getContent());
        if (!canceled) {
            // Only the bean's content reaches the callback; the wrapper is dropped.
            callback.onSucceed(bean.getContent());
        }
    }

    public ObserverCancelableImpl(RetrofitCallBack<T> callback) {
        this.callback = callback;
        this.canceled = false;
    }

    private Activity getShowActivity() {
        // Returns an activity only when it exists and is not finishing, so error UI never targets
        // a closing screen.
        if (callback instanceof ShowRetrofitCallBack) {
            if (((ShowRetrofitCallBack) callback).getShowActivity() != null &&
                    !((ShowRetrofitCallBack) callback).getShowActivity().isFinishing()) {
                return ((ShowRetrofitCallBack) callback).getShowActivity();
            }
        }
        return null;
    }

}
