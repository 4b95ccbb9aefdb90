/*
 * No fields of its own; its type alone marks it.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A sing war's time (typeID 119).
 */
public class ChangzhanTimeBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
