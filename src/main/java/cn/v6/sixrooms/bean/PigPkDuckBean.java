/*
 * A MessageBean subtype for one round of the pig-vs-duck game. It carries both players, both
 * fingers as ints and the winner uid, all read-only.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A pig-vs-duck game round (typeID 1514): the inviter (uid) against the invited user (tuid), the
 * fingers shown (1 rock, 2 scissors, 3 paper) and the winner's uid (empty on a draw).
 */
public class PigPkDuckBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String alias;
    private String tuid;
    private String talias;
    /**
     * The fingers are ints, so an unset finger reads as 0, which is outside the 1 to 3 range.
     */
    private int finger;
    private int tfinger;
    /**
     * To find the winner, compare this value with uid and tuid; if it equals tuid, the invited
     * user won.
     */
    private String winner;

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getTuid() {
        return tuid;
    }

    public String getTalias() {
        return talias;
    }

    public int getFinger() {
        return finger;
    }

    public int getTfinger() {
        return tfinger;
    }

    public String getWinner() {
        return winner;
    }
}
