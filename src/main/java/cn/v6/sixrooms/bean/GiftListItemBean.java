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
    private String num;
    private String coin6rank;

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
}
