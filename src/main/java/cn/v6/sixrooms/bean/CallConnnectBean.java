/*
 * Declares no fields beyond MessageBean; receiving this type is the whole event.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A call is connected (typeID 812).
 */
public class CallConnnectBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
