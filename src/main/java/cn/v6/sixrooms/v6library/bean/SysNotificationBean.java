/*
 * Holds the fields of a room system notice on top of those inherited from MessageBean: text, type,
 * link, rank and room info. Only content, rank and rankFlag have setters, so msgtype, url and
 * roomInfo are filled only by something other than this class's methods. rankFlag reads false
 * until it is set.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * A system notice to the room (typeID 102).
 */
public class SysNotificationBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String content;
    private String msgtype;
    private String url;
    private String rank;
    private boolean rankFlag;
    private RoomInfo roomInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getUrl() {
        return url;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public boolean isRankFlag() {
        return rankFlag;
    }

    public void setRankFlag(boolean rankFlag) {
        this.rankFlag = rankFlag;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }
}
