/*
 * Carries nothing beyond MessageBean; its type alone marks the start.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A sing war begins (typeID 113).
 */
public class ChangzhanBeginBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
