/*
 * A MessageBean subtype for quiz questions that adds only a fixed serial UID.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A checkpoint quiz's question (typeID 1805).
 */
public class CheckpointQuestionBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
