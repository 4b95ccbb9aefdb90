/*
 * Adds no fields to MessageBean; the message type alone carries the event.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The stream goes black (typeID 1725).
 */
public class BlackScreenBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
