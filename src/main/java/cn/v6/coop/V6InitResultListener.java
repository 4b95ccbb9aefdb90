/*
 * Called from the config request's callbacks in V6Coop.init; a failure code is either the engine's
 * error code or CommonInts.SERVICE_ERROR.
 */
package cn.v6.coop;

/**
 * Outcome of V6Coop.init: success, or the error code and the server's (or network) message.
 */
public interface V6InitResultListener {
    void initSuccess();

    void initFail(int code, String msg);
}
