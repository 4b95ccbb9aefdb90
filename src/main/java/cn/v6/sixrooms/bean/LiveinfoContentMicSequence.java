/*
 * A Serializable record of one user on a mic: uid, alias and picture, each read through a getter.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * A user on a mic.
 */
public class LiveinfoContentMicSequence implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String alias;
    private String picuser;

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }
}
