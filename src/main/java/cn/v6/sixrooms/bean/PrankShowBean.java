/*
 * A MessageBean subtype for a prank being shown that adds only a serial UID.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A prank shows (typeID 1618).
 */
public class PrankShowBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
