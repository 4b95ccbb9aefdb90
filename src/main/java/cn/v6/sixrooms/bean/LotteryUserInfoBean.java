/*
 * A Serializable uid, alias and room id triple for a user looked up by room number. It can be
 * filled by the no-argument constructor or built in one step by the three-argument constructor,
 * and it is read-only afterwards.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * A user found by room number, for a lottery or PK.
 */
public class LotteryUserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String alias;
    private String rid;

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public LotteryUserInfoBean() {
    }

    /**
     * PigPkDuckInviteSuccessBean.getInviter uses this constructor to turn an inviter into a
     * partner row.
     */
    public LotteryUserInfoBean(String uid, String alias, String rid) {
        this.uid = uid;
        this.alias = alias;
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getRid() {
        return rid;
    }
}
