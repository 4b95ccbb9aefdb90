package cn.v6.sixrooms.v6library.network;

import android.app.Activity;

import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.R;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * Shows its own toast or error dialog for every failure, so subclasses only supply onNext.
 */
public abstract class CustomObserver<T> implements Observer<T> {

    private static final String TAG = CustomObserver.class.getSimpleName();
    /**
     * Held weakly so a pending request does not keep a closed Activity alive.
     */
    private WeakReference<Activity> mWeakReference;
    private Disposable mDisposable;

    /**
     * 服务器返回错误的具体错误码和信息
     *
     * @param errorCode
     * @param errorMsg
     */
    private void onServerError(String errorCode, String errorMsg) {
        // The Activity may be collected by the time the response arrives. The generic network
        // toast is shown then.
        Activity activity = mWeakReference.get();
        if (activity != null) {
            HandleErrorUtils.handleErrorResult(errorCode, errorMsg, activity);
        } else {
            ToastUtils.showToast(ContextHolder.getContext().getResources().getString(R.string.tip_network_error_title));
        }
    }

    /**
     * 系统错误（数据接口定义的json不规范，而导致的json解析错误，还有一些意外错误）
     *
     * @param e
     */
    private void onOtherError(Throwable e) {
        // Parse failures get the JSON-error toast; any other throwable gets the network-error
        // toast.
        if ((e instanceof JSONException) || (e instanceof JsonSyntaxException)) {
            ToastUtils.showToast(ContextHolder.getContext().getResources().getString(R.string.tip_json_parse_error_title));
        } else {
            ToastUtils.showToast(ContextHolder.getContext().getResources().getString(R.string.tip_network_error_title));
        }
    }

    protected CustomObserver(Activity activity) {
        mWeakReference = new WeakReference<>(activity);
    }

    /**
     * Notifies the Observer that the Observable has finished sending push-based notifications.
     * <p>
     * The Observable will not call this method if it calls {@link #onError}.
     * 这里进行统一的关闭流的操作
     */
    @Override
    public void onComplete() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

    }

    /**
     * Provides the Observer with the means of cancelling (disposing) the
     * connection (channel) with the Observable in both
     * synchronous (from within {@link #onNext(Object)}) or asynchronous manner.
     *
     * @param d the Disposable instance whose {@link Disposable#dispose()} can
     *          be called anytime to cancel the connection
     */
    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    /**
     * Notifies the Observer that the Observable has experienced an error condition.
     * <p>
     * If the Observable calls this method, it will not thereafter call {@link #onNext} or
     * {@link #onComplete}.
     *错误的处理交给调用者
     * @param e the exception encountered by the Observable
     */
    @Override
    public void onError(Throwable e) {
        // Only a ServerException carries a code for handleErrorResult.
        if (e instanceof ServerException) {
            onServerError(((ServerException) e).getErrorCode(), ((ServerException) e).getMessage());
        } else {
            onOtherError(e);
        }
        // Disposed after the error is shown, matching onComplete.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
