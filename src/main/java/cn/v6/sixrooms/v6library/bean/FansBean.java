/*
 * Serializable, read-only entry of the fans rank. All fields are strings with getters only, filled
 * by parsing and passed around whole.
 */
package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;

/**
 * A fan of the anchor on the fans rank: what they gave (contribution, money) and their wealth rank.
 */
public class FansBean implements Serializable {
    /**
     * Fixed at 1 so that stored or passed instances still deserialize while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;
    private String uid;
    private String uname;
    private String rid;
    private String picuser;
    /**
     * contribution, money and coin6rank are strings; a caller that needs numbers must parse them,
     * and as text "9" sorts after "10".
     */
    private String contribution;
    private String money;
    private String coin6rank;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getRid() {
        return rid;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getContribution() {
        return contribution;
    }

    public String getMoney() {
        return money;
    }

    public String getCoin6rank() {
        return coin6rank;
    }
}
