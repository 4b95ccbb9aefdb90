/*
 * Outcome of V6Coop.syncLogoutStatus, which calls only syncLogoutSuccess.
 */
package cn.v6.coop;

public interface SyncLogoutCallBack {
    void syncLogoutSuccess();

    void syncLogoutFailed(String code, String msg);
}
