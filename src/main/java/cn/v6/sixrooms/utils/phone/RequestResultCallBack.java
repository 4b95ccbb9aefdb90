/*
 * Turns RetrofitCallBack's three callbacks into two. Content goes to onSuccess, while both a
 * thrown error and a server error flag become onError with a BaseResult, so subclasses handle
 * every failure in one place.
 */
package cn.v6.sixrooms.utils.phone;

import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;

/**
 * A request's result in two ways: its content, or why it failed.
 */
public abstract class RequestResultCallBack<T> implements RetrofitCallBack<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(BaseResult baseResult);

    @Override
    public void onSucceed(T content) {
        onSuccess(content);
    }

    @Override
    public void error(Throwable throwable) {
        // A call that failed outright: only throwable is set, and flag and msg are null.
        onError(new BaseResult(null, null, throwable));
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        // A server refusal: flag and content are kept and throwable is null, so getThrowable tells
        // the two cases apart.
        onError(new BaseResult(flag, content, null));
    }
}
