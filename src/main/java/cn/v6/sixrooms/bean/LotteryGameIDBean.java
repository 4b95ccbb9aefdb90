/*
 * A MessageBean subtype for the lottery command reply that adds only a serial UID.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The reply to a lottery command (typeID 701).
 */
public class LotteryGameIDBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
