/*
 * Serializable record of the logged-in user's profile and balances. Only alias, picture, coin6 and
 * wealth can be set through methods; the other fields have getters only and are filled from
 * outside, as UserInfoEngine does when it maps reply content into this class. Every amount is a
 * string except the two rank levels.
 */
package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;

/**
 * The logged-in user of the live module.
 */
public class UserBean implements Serializable {
    private String id;
    private String rid;
    private String alias;
    private String picuser;
    /**
     * Amounts are kept as strings, so no number parsing happens here, and a value absent from the
     * source reads as null.
     */
    private String coin6;
    /**
     * The two ranks are ints, so a missing value reads as 0 rather than null.
     */
    private int coin6rank;
    private int wealthrank;
    private String tplType;
    private String follownum;
    private String fansnum;
    private String wealth;
    private String coin6late;
    private String wealtlate;

    public String getId() {
        return id;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    /** The wealth value, as the chat socket sends it (typeID 201001). */
    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getCoin6() {
        return coin6;
    }

    public int getCoin6rank() {
        return coin6rank;
    }

    public int getWealthrank() {
        return wealthrank;
    }

    public String getTplType() {
        return tplType;
    }

    public String getFollownum() {
        return follownum;
    }

    public String getFansnum() {
        return fansnum;
    }

    /** Six beans (liudou) held. */
    public String getWealth() {
        return wealth;
    }

    /** Six coins still to spend to reach the next wealth level. */
    public String getCoin6late() {
        return coin6late;
    }

    /** Six beans still to earn to reach the next star level. */
    public String getWealtlate() {
        return wealtlate;
    }
}
