/*
 * A message bean with six fields beyond those of MessageBean, each filled only through its own
 * setter; this class reads none of them back. serialVersionUID fixes the stream version id used
 * whenever an instance is serialized.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A user's level rises (typeID 124).
 */
public class RoomUpgradeMsg extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String name;
    private String msgid;
    private String rid;
    private String urid;
    private String type;
    private int rank;

    public void setName(String name) {
        this.name = name;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUrid(String urid) {
        this.urid = urid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
