/*
 * Base for the login callbacks, which add their own success methods to these two failure paths.
 */
package cn.v6.sixrooms.login.interfaces;

/**
 * The failures every passport request can end in: a local error code (network 1006, parse 1007)
 * or the server's flag and message.
 */
public interface CommonCallback {
    void error(int result);

    void handleErrorInfo(String function, String code);
}
