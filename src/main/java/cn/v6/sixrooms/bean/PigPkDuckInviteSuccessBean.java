/*
 * A MessageBean subtype for a pig-vs-duck invitation. It exposes the inviter as a
 * LotteryUserInfoBean and the mode as an int, both derived from its String fields.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * An invitation to a pig-vs-duck PK (typeID 701, t pigpk_invite): who invites, and the mode.
 */
public class PigPkDuckInviteSuccessBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String alias;
    private String rid;
    private String mode;

    /** The inviter, as the invite dialog shows a partner. */
    public LotteryUserInfoBean getInviter() {
        // Each call builds a new LotteryUserInfoBean from uid, alias and rid, so changes to the
        // returned object never reach this bean.
        return new LotteryUserInfoBean(uid, alias, rid);
    }

    public int getMode() {
        // Integer.parseInt turns "2" into 2, but a null, empty or non-numeric mode throws
        // NumberFormatException.
        return Integer.parseInt(mode);
    }
}
