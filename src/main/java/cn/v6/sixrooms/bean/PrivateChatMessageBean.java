/*
 * Keeps one private chat conversation: the peer's profile fields, a last-message timestamp, an
 * unread counter and a message list capped at MAX_SIZE. addMessage is the only method that raises
 * the counter, and readAllMessages is the only one that clears it, after marking every stored
 * message read. msgList starts empty and getMsgList returns it directly, so edits made through
 * that list skip both the cap and the counter.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.RoommsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:私聊消息本土实体类</p>
 */
public class PrivateChatMessageBean {
    private static final int MAX_SIZE = 100;

    private String uid;     // 私聊对象的uid
    private String rid;     // 私聊对象的rid
    private String avatar;  // 头像
    private String nickname;// 昵称
    private int wealth;     // 财富等级
    private long lastReceiveTm; // 最后一条消息的时间戳
    /**
     * Counts unread messages added since the last readAllMessages, including those later dropped
     * by the cap. For example, 105 unread adds leave 100 messages but a count of 105.
     */
    private int unreadCount; // 未读消息数
    private List<RoommsgBean> msgList = new ArrayList<>();

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getWealth() {
        return wealth;
    }

    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    public long getLastReceiveTm() {
        return lastReceiveTm;
    }

    public void setLastReceiveTm(long lastReceiveTm) {
        this.lastReceiveTm = lastReceiveTm;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<RoommsgBean> getMsgList() {
        return msgList;
    }

    public void addMessage(RoommsgBean messageBean) {
        msgList.add(messageBean);
        // isRead is checked only once, when the message is added, so marking a message read later
        // does not lower the count.
        unreadCount += !messageBean.isRead() ? 1 : 0;

        // 消息数超过100时，移除最早的一条消息
        if(msgList.size() > MAX_SIZE) {
            msgList.remove(0);
        }
    }

    public void readAllMessages() {
        for(RoommsgBean roommsgBean : msgList) {
            roommsgBean.setRead(true);
        }
        // Reset only after the loop has marked every stored message read, so the counter and the
        // flags agree when the method returns.
        unreadCount = 0;
    }

    @Override
    public String toString() {
        return "PrivateChatMessageBean{" +
                ", uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", wealth=" + wealth +
                ", lastReceiveTm=" + lastReceiveTm +
                ", unreadCount=" + unreadCount +
                ", msgList=" + msgList +
                '}';
    }
}
