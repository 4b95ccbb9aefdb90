/*
 * A MessageBean subtype that adds a single vote message string, read through its only getter, to
 * what MessageBean carries.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * An event's vote status (typeID 1350).
 */
public class CommonEventStatusBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String voteMsg;

    public String getVoteMsg() {
        return voteMsg;
    }
}
