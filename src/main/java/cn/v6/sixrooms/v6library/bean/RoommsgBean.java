/*
 * A single chat list item that is filled through setters. Besides the sender fields (fid, frid,
 * from, fPic) and receiver fields (to, toid, torid, tPic), it carries typed extras: a Gift, a
 * RoomInfo and OnHeadlineBeans, each null unless set. The boolean flags read, rollChat,
 * releaseRollChat and rankFlag start false. The ints chatStyle, position and redNum start at 0.
 */
package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;

/**
 * One message of the room's public or private chat, as the chat list shows it. typeID is the socket
 * type it came from; chatStyle picks how it is drawn (LiveRoomChatStyleUtils); tm is in seconds.
 */
public class RoommsgBean implements Serializable {
    /**
     * Fixed so that serialized messages still read back while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * typeID is a string, so it must be compared with equals, not with ==.
     */
    private String typeID;
    private String fid;
    private String frid;
    private String from;
    private String to;
    private String toid;
    private String torid;
    private String content;
    /**
     * tm counts seconds, while Java dates use milliseconds. For example, "1500000000" becomes
     * 1500000000000L after multiplying by 1000.
     */
    private String tm;
    private String wealth;
    /**
     * The accessors keep the fields' lower-case first letter: getfPic, setfPic, gettPic and
     * settPic.
     */
    private String fPic;
    private String tPic;
    private String cr;
    /**
     * eid has a setter but no getter in this class.
     */
    private String eid;
    private String mtype;
    private String url;
    private String ticketPropUrl;
    private String acepartnerNum;
    private String shareNum;
    private String rank;
    private String customRuid;
    /**
     * chatStyle is 0 until set, so a message that is never styled uses style 0.
     */
    private int chatStyle;
    private int position;
    /**
     * redNum is an int and stays 0 until set.
     */
    private int redNum;
    private boolean rollChat;
    private boolean releaseRollChat;
    /**
     * read starts false for each new message.
     */
    private boolean read;
    private boolean rankFlag;
    /**
     * Holds the full Gift, so a gift line keeps its sender, count and picture fields; it is null
     * unless set.
     */
    private Gift giftItemBean;
    /**
     * Null unless the message points to a room.
     */
    private RoomInfo roomInfo;
    private OnHeadlineBeans headlineBeans;

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFrid() {
        return frid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getTorid() {
        return torid;
    }

    public void setTorid(String torid) {
        this.torid = torid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        // The value is stored as given; nothing checks that it is a number of seconds.
        this.tm = tm;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public String getfPic() {
        return fPic;
    }

    public void setfPic(String fPic) {
        this.fPic = fPic;
    }

    public String gettPic() {
        return tPic;
    }

    public void settPic(String tPic) {
        this.tPic = tPic;
    }

    public String getCr() {
        return cr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTicketPropUrl() {
        return ticketPropUrl;
    }

    public void setTicketPropUrl(String ticketPropUrl) {
        this.ticketPropUrl = ticketPropUrl;
    }

    public String getAcepartnerNum() {
        return acepartnerNum;
    }

    public void setAcepartnerNum(String acepartnerNum) {
        this.acepartnerNum = acepartnerNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCustomRuid() {
        return customRuid;
    }

    public void setCustomRuid(String customRuid) {
        this.customRuid = customRuid;
    }

    public int getChatStyle() {
        return chatStyle;
    }

    public void setChatStyle(int chatStyle) {
        // The value is stored as given, with no range check.
        this.chatStyle = chatStyle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // position is stored as given and is 0 until set.
        this.position = position;
    }

    public int getRedNum() {
        return redNum;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public boolean isRollChat() {
        return rollChat;
    }

    public void setRollChat(boolean rollChat) {
        // rollChat and releaseRollChat are independent flags; setting one does not change the
        // other.
        this.rollChat = rollChat;
    }

    public boolean isReleaseRollChat() {
        return releaseRollChat;
    }

    public void setReleaseRollChat(boolean releaseRollChat) {
        this.releaseRollChat = releaseRollChat;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRankFlag() {
        return rankFlag;
    }

    public void setRankFlag(boolean rankFlag) {
        this.rankFlag = rankFlag;
    }

    public Gift getGiftItemBean() {
        return giftItemBean;
    }

    public void setGiftItemBean(Gift giftItemBean) {
        // Stores the reference, not a copy, so later changes to the Gift show up in this message.
        this.giftItemBean = giftItemBean;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public OnHeadlineBeans getHeadlineBeans() {
        return headlineBeans;
    }

    public void setHeadlineBeans(OnHeadlineBeans headlineBeans) {
        this.headlineBeans = headlineBeans;
    }
}
