/*
 * Builds RoommsgBean chat lines from each socket message type. Every converter starts from base,
 * which copies the type ID, the long time and the given sender id, room id, name and text. It then
 * sets only the fields that message type carries, such as the receiver, the wealth rank or the
 * gift.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.bean.AnchorCardBean;
import cn.v6.sixrooms.bean.FreeVoteMsgBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.GiftBean;
import cn.v6.sixrooms.v6library.bean.MessageBean;
import cn.v6.sixrooms.v6library.bean.PublicChatBean;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.bean.SysNotificationBean;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;

/**
 * Turns the socket's message beans into the chat list's RoommsgBean (typeID, sender, receiver,
 * text, time in seconds).
 */
public class RoommsgBeanFormatUtils {

    /**
     * The type ID and the long time are stored as their decimal text, since RoommsgBean keeps them
     * as strings.
     */
    private static RoommsgBean base(MessageBean bean, String fid, String frid, String from, String content) {
        RoommsgBean roommsgBean = new RoommsgBean();
        roommsgBean.setTypeID(String.valueOf(bean.getTypeId()));
        roommsgBean.setTm(String.valueOf(bean.getLongTm()));
        roommsgBean.setFid(fid);
        roommsgBean.setFrid(frid);
        roommsgBean.setFrom(from);
        roommsgBean.setContent(content);
        return roommsgBean;
    }

    public static RoommsgBean formatFromPublicChatBean(PublicChatBean bean) {
        RoommsgBean roommsgBean = base(bean, bean.getFid(), bean.getFrid(), bean.getFrom(), bean.getContent());
        roommsgBean.setTo(bean.getTo());
        roommsgBean.setToid(bean.getToid());
        roommsgBean.setTorid(bean.getTorid());
        // The sender's cr value fills both cr and wealth.
        roommsgBean.setCr(bean.getCr());
        roommsgBean.setWealth(bean.getCr());
        return roommsgBean;
    }

    /** Ace cards given to the anchor: the content is the card count. */
    public static RoommsgBean formatFromPublicChatBean(AnchorCardBean bean) {
        // There is no text: the line is built from the card count set below, with coin6rank as the
        // wealth.
        RoommsgBean roommsgBean = base(bean, bean.getFid(), bean.getFrid(), bean.getFrom(), "");
        roommsgBean.setTo(bean.getTo());
        roommsgBean.setToid(bean.getToid());
        roommsgBean.setTorid(bean.getTorid());
        roommsgBean.setAcepartnerNum(bean.getNum());
        roommsgBean.setWealth(bean.getCoin6rank());
        return roommsgBean;
    }

    /** The sender's id comes after the wealth rank in rich ("7-1001"); WelcomeBeanManager splits it. */
    public static RoommsgBean formatFromWelcomeBean(WelcomeBean bean) {
        // A welcome names its sender by uid, rid and alias, and its text is msg.
        RoommsgBean roommsgBean = base(bean, bean.getUid(), bean.getRid(), bean.getAlias(), bean.getMsg());
        roommsgBean.setWealth(bean.getRich());
        return roommsgBean;
    }

    public static RoommsgBean formatFromPrivateChatBean(PrivateChatBean bean) {
        RoommsgBean roommsgBean = base(bean, bean.getFid(), bean.getFrid(), bean.getFrom(), bean.getContent());
        // The private bean's to is the receiver's id and tname is the name, so they cross over
        // into toid and to.
        roommsgBean.setToid(bean.getTo());
        roommsgBean.setTo(bean.getTname());
        roommsgBean.setTorid(bean.getTrid());
        roommsgBean.setCr(bean.getCr());
        roommsgBean.setfPic(bean.getFpicuser());
        roommsgBean.settPic(bean.getTpicuser());
        return roommsgBean;
    }

    /** A gift line: the content is "N个title", the gift itself goes with it for its picture. */
    public static RoommsgBean formatFromGift(GiftBean giftBean, Gift gift) {
        // The ids are numbers here and are turned into text. A null title reads as empty, so 5 of
        // a gift titled Rose gives "5个Rose *".
        RoommsgBean roommsgBean = base(giftBean, String.valueOf(giftBean.getFid()), String.valueOf(giftBean.getFrid()),
                giftBean.getFrom(), giftBean.getNum() + "个" + (gift.getTitle() == null ? "" : gift.getTitle()) + " *");
        roommsgBean.setTo(giftBean.getTo());
        roommsgBean.setToid(String.valueOf(giftBean.getTid()));
        roommsgBean.setTorid(String.valueOf(giftBean.getTrid()));
        roommsgBean.setWealth(giftBean.getCoin6Rank());
        roommsgBean.setGiftItemBean(gift);
        return roommsgBean;
    }

    public static RoommsgBean formatFromSubRedBean(SubRedBean bean) {
        // The text is built from the red packet count, which is also kept in redNum.
        RoommsgBean roommsgBean = base(bean, bean.getFid(), bean.getFrid(), bean.getFrom(), "送给主播" + bean.getNum() + "个红包");
        roommsgBean.setRedNum(bean.getNum());
        return roommsgBean;
    }

    public static RoommsgBean formatFromSysNotificationBean(SysNotificationBean bean) {
        // System notices have no sender, so the sender id, room and name are empty strings.
        RoommsgBean roommsgBean = base(bean, "", "", "", bean.getContent());
        roommsgBean.setUrl(bean.getUrl());
        roommsgBean.setRoomInfo(bean.getRoomInfo());
        roommsgBean.setRank(bean.getRank());
        roommsgBean.setRankFlag(bean.isRankFlag());
        return roommsgBean;
    }

    public static RoommsgBean formatFromFreeVote(FreeVoteMsgBean bean) {
        // Free votes carry only the common fields set by base.
        return base(bean, bean.getFid(), bean.getFrid(), bean.getFrom(), bean.getContent());
    }
}
