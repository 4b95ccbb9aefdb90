/*
 * A MessageBean subtype for the anchor's recommended-top place that adds only a serial UID.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The anchor's place on the hall's recommended top list.
 */
public class IndexrectopInitBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
