package cn.v6.sixrooms.bean;

/**
 * The address of the socket that pushes forced pop-up notices.
 */
public class NotifyScoketAddressBean {
}
