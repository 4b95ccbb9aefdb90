/*
 * Three outcomes of a request: onSucceed with the parsed T, error with a local int code, or
 * handleErrorInfo with the server's flag and content.
 */
package cn.v6.sixrooms.v6library.interfaces;

/**
 * Result of an engine request: the parsed content, a local error code (network or parse), or the
 * server's flag and message.
 */
public interface CallBack<T> {
    void onSucceed(T t);

    void error(int errorCode);

    void handleErrorInfo(String flag, String content);
}
