/*
 * Declares no fields; each such entry is known only by its message type.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * One entry of the room's call sequence (typeID 816).
 */
public class CallUserInfoExtendBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
