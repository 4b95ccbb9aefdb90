/*
 * Adds nothing to MessageBean; the type on its own marks the call state reply.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The call state when the command reply arrives (typeID 701).
 */
public class CallInitBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
