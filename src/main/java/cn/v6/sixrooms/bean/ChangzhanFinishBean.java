/*
 * Adds no fields; only its type signals the end.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A sing war ends (typeID 117).
 */
public class ChangzhanFinishBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
