/*
 * Host-side hook registered on V6Coop; SixRoomsUtils.gotoLogin fires it.
 */
package cn.v6.coop;

/**
 * Told when the live module needs a logged-in user: the host logs in and syncs.
 */
public interface NotifyAppLoginCallBack {
    void appNeedLogin();
}
