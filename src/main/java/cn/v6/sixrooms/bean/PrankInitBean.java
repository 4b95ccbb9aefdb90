/*
 * A MessageBean subtype for the prank state, holding gid and h5Url.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The prank state, sent with the 408 init.
 */
public class PrankInitBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    /** The prank game running in the room; above 0 while one runs. */
    private String gid;
    /** The game's page. */
    private String h5Url;

    public String getGid() {
        return gid;
    }

    public String getH5Url() {
        return h5Url;
    }
}
