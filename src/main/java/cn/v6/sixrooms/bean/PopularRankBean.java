/*
 * A MessageBean subtype for the anchor's popular-rank position. It carries rank, prev and value as
 * Strings, which must be parsed before they are compared.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The anchor's place in the popular rank (typeID 1534 and the popular-rank request).
 */
public class PopularRankBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String rank;
    private String prev;
    private String value;

    public String getRank() {
        return rank;
    }

    public String getPrev() {
        return prev;
    }

    public String getValue() {
        return value;
    }
}
