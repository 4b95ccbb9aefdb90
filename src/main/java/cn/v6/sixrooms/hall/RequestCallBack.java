/*
 * Turns the retrofit callback's three outcomes into two. Success passes through unchanged, while a
 * network throwable and a server flag both become an ErrorInfo.
 */
package cn.v6.sixrooms.hall;

import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;

/**
 * Result of a related-list request as the related pages take it: the list, or what went wrong.
 */
public abstract class RequestCallBack<T> implements RetrofitCallBack<ResultInfo<T>> {

    public abstract void onSuccess(ResultInfo<T> resultInfo);

    public abstract void onError(ErrorInfo errorInfo);

    @Override
    public void onSucceed(ResultInfo<T> resultInfo) {
        onSuccess(resultInfo);
    }

    @Override
    public void error(Throwable throwable) {
        // The local connect error code becomes a string to share ErrorInfo's field with server
        // flags. The throwable's message may be null.
        onError(new ErrorInfo(String.valueOf(CommonInts.NET_CONNECT_ERROE), throwable.getMessage()));
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        onError(new ErrorInfo(flag, content));
    }
}
