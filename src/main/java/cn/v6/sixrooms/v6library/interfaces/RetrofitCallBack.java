/*
 * Unlike CallBack, local failures arrive as the Throwable itself instead of an int code.
 */
package cn.v6.sixrooms.v6library.interfaces;

/**
 * Result of a Retrofit request: the content, a system error, or the server's flag and message.
 */
public interface RetrofitCallBack<T> {
    void onSucceed(T content);

    void error(Throwable throwable);

    void handleErrorInfo(String flag, String content);
}
