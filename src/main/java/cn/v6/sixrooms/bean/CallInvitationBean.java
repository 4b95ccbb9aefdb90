/*
 * Has no fields of its own; only its message type tells an invitation apart.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A call invitation (typeID 811).
 */
public class CallInvitationBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
