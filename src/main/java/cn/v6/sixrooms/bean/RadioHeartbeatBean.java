/*
 * A MessageBean subtype for a radio mic heartbeat that carries one user's alias and picture, both
 * as read-only Strings.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A radio mic heartbeat (typeID 909): a user (alias, picture) of a pair holding hands.
 */
public class RadioHeartbeatBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String alias;
    private String picuser;

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }
}
