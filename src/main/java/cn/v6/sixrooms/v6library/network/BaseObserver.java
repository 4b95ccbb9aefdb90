package cn.v6.sixrooms.v6library.network;

import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;

/**
 * <p>Title:BaseObserver</p>
 */
public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * Set in onSubscribe and null before it. Subclasses use it to cancel.
     */
    protected Disposable mDisposable;

    /**
     * Provides the Observer with the means of cancelling (disposing) the
     * connection (channel) with the Observable in both
     * synchronous (from within {@link #onNext(Object)}) or asynchronous manner.
     *
     * @param d the Disposable instance whose {@link Disposable#dispose()} can
     *          be called anytime to cancel the connection
     */
    @Override
    public final void onSubscribe(Disposable d) {
        // Kept so onComplete and onError can dispose the subscription.
        mDisposable = d;
    }

    /**
     * Notifies the Observer that the Observable has finished sending push-based notifications.
     * <p>
     * The Observable will not call this method if it calls {@link #onError}.
     * 这里进行统一的关闭流的操作
     */
    @Override
    public final void onComplete() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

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
    public final void onError(Throwable e) {
        // Only a ServerException carries a server error code. Every other throwable, including
        // JSON parse failures, ends in onSystemError.
        if (e instanceof ServerException) {
            onServerError(((ServerException) e).getErrorCode(), e.getMessage());
        } else if ((e instanceof JSONException) || (e instanceof JsonSyntaxException)) {
            onSystemError(e);
        } else {
            onSystemError(e);
        }
        // Disposed after the subclass callback runs. The check skips subscriptions that were
        // already cancelled.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 服务器返回错误的具体错误码和信息
     * @param errorCode
     * @param errorMsg
     */
    public abstract void onServerError(String errorCode, String errorMsg);

    /**
     * 系统错误（数据接口定义的json不规范，而导致的json解析错误，还有一些意外错误）
     * @param e
     */
    public abstract void onSystemError(Throwable e);

}
