/*
 * A MessageBean subtype for the private chat permission reply that adds only a serial UID.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The reply to a private chat permission command (typeID 701).
 */
public class PrivateChatPermissionBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
