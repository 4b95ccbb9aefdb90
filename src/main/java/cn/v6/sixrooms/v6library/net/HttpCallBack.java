/*
 * NetworkServiceSingleton reports a failed request through error as code "1006" with message
 * "fail".
 */
package cn.v6.sixrooms.v6library.net;

/**
 * The answer to a request on the main thread: the reply body, or an error code and its message.
 */
public interface HttpCallBack {
    void result(String result);

    void error(String code, String msg);
}
