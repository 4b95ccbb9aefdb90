/*
 * Outcome of V6Coop.syncLoginStatus; code is either the server's flag or a local error number
 * turned into text.
 */
package cn.v6.coop;

public interface SyncLoginCallBack {
    void syncLoginSuccess();

    void syncLoginFailed(String code, String msg);
}
