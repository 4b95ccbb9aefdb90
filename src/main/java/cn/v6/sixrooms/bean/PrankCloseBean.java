/*
 * A MessageBean subtype for a prank ending that adds only a serial UID.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A prank ends (typeID 1620).
 */
public class PrankCloseBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
