/*
 * No fields of its own; the type alone identifies the message.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A sing war's final users (typeID 129).
 */
public class ChangzhanFinalUsersBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
