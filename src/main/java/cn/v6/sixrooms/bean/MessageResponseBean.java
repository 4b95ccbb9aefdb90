/*
 * A MessageBean subtype for a generic command reply that adds only a serial UID.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A command reply (typeID 701).
 */
public class MessageResponseBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
