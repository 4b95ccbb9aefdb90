/*
 * Declares nothing beyond MessageBean; the type alone carries it.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A sing war's status (typeID 1306).
 */
public class ChangzhanStatusBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
