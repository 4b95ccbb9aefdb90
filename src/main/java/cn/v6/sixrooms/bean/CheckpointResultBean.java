/*
 * A MessageBean subtype for quiz results that adds nothing beyond a serial UID.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A checkpoint quiz's result (typeID 1807).
 */
public class CheckpointResultBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
