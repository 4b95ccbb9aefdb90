/*
 * One giver row of the gift list: uid, name, picture URL, amount, rank and item, all as Strings.
 * Unlike most beans here, every field has both a getter and a setter, so rows can be built or
 * edited in code as well as read.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * One giver of the room's gift list.
 */
public class GiftListItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String uname;
    private String picUrl;
    /**
     * The amount is kept as a String, so sorting or summing givers needs parsing first; compared
     * as text, "9" sorts after "10".
     */
    private String num;
    private String coin6rank;
    private String item;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getNum() {
        return num;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getItem() {
        return item;
    }

    /**
     * The setters return nothing and do no checks, so any String, null included, is stored as
     * given.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
