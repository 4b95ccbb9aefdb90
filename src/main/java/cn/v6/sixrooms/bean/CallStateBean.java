/*
 * Adds no fields to MessageBean, so the type alone signals the live type change.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The room's live type changes, e.g. a call starts (typeID 815).
 */
public class CallStateBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
