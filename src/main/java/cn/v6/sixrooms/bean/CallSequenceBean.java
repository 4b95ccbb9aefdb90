/*
 * Fixed once built: uid, alias and the picture (picuser) are set only through the constructor and
 * read through getters. It is Serializable, with serialVersionUID pinned at 1.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * A user in a room's call (mic) queue.
 */
public class CallSequenceBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String alias;
    private String picuser;

    public CallSequenceBean(String uid, String alias, String picuser) {
        this.uid = uid;
        this.alias = alias;
        this.picuser = picuser;
    }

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
