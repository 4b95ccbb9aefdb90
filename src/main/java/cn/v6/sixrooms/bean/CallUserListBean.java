/*
 * A read-only holder of the mic user's uid, room id and alias, all kept as strings.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A user on a call mic.
 */
public class CallUserListBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String rid;
    private String alias;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }
}
