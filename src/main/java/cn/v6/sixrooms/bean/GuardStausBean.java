/*
 * A MessageBean subtype for the guard-start message that adds only a serial UID.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A user starts guarding the anchor (typeID 518).
 */
public class GuardStausBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
