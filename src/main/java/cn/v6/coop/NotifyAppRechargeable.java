/*
 * Host-side hook registered on V6Coop; SixRoomsUtils.gotoRechargeActivity fires it.
 */
package cn.v6.coop;

/**
 * Told when the live module wants the user to recharge.
 */
public interface NotifyAppRechargeable {
    void appNeedRecharge(String orderId, String price);
}
