/*
 * Stamps each incoming RoommsgBean with a style number in place and returns the same bean, or null
 * to drop it. RoomChatStyleHandler uses that number as the key for its drawer. Any typeID not
 * listed falls to the system notice style, so an unknown socket type still shows as a notice.
 * Style 1 has no entry in the handler's table, which is how public chat reaches that handler's own
 * drawing path.
 */
package cn.v6.sixrooms.livechat;

import android.text.TextUtils;

import cn.v6.sixrooms.v6library.bean.RoommsgBean;

/**
 * Picks how a chat message is drawn (RoommsgBean.chatStyle) from its socket type, and for system
 * notices (typeID 102) from their msgtype; RoomChatStyleHandler draws each style.
 */
public class LiveRoomChatStyleUtils {

    /** Public chat, "name: text"; a burst of these rolls in one bubble (FullScreenChatPage). */
    public static final int STYLE_PUBLIC_CHAT = 1;
    public static final int STYLE_WELCOME = 2;
    public static final int STYLE_GIFT = 3;
    public static final int STYLE_SYSTEM_NOTICE = 4;
    public static final int STYLE_WEALTH_RANK = 5;
    public static final int STYLE_RED = 6;
    public static final int STYLE_SMASH_EGG = 7;
    public static final int STYLE_SUPER_FIREWORKS = 8;
    public static final int STYLE_FANS = 9;
    /** "name 关注了主播": hidden for the user's own follow (FullScreenChatPage). */
    public static final int STYLE_ATTENTION = 11;
    /** "恭喜 name 分享主播房间": hidden for the user's own share (FullScreenChatPage). */
    public static final int STYLE_SHARE = 13;
    /** Ace cards given, with the official room's ticket picture (FullScreenChatPage). */
    public static final int STYLE_ACEPARTNER = 14;

    /** Sets the message's style; returns it, or null for a message with nothing to show. */
    public static RoommsgBean chatStyleHandle(RoommsgBean bean) {
        // A missing bean or typeID is dropped, so callers must handle a null return.
        if (bean == null || TextUtils.isEmpty(bean.getTypeID())) {
            return null;
        }
        switch (bean.getTypeID()) {
            case "101":
                // Public chat without text is dropped rather than shown with an empty body.
                if (TextUtils.isEmpty(bean.getContent())) {
                    return null;
                }
                bean.setChatStyle(STYLE_PUBLIC_CHAT);
                break;
            case "123":
                bean.setChatStyle(STYLE_WELCOME);
                break;
            case "201":
            case "1309":
                bean.setChatStyle(STYLE_GIFT);
                break;
            case "1304":
                bean.setChatStyle(STYLE_RED);
                break;
            case "1722":
            case "1740":
                bean.setChatStyle(STYLE_ACEPARTNER);
                break;
            // Notices share one typeID, so their style comes from the bean's rank flag and
            // msgtype.
            case "102":
                bean.setChatStyle(noticeStyle(bean));
                break;
            // Every typeID not listed above, including an unknown one, gets STYLE_SYSTEM_NOTICE.
            default:
                bean.setChatStyle(STYLE_SYSTEM_NOTICE);
                break;
        }
        return bean;
    }

    private static int noticeStyle(RoommsgBean bean) {
        // The rank flag wins over msgtype: a ranked notice with msgtype "share" is still
        // STYLE_WEALTH_RANK.
        if (bean.isRankFlag()) {
            return STYLE_WEALTH_RANK;
        }
        // A null msgtype becomes "", because a switch on a null String throws
        // NullPointerException; "" then falls to STYLE_SYSTEM_NOTICE.
        String mtype = bean.getMtype() == null ? "" : bean.getMtype();
        switch (mtype) {
            case "attention":
                return STYLE_ATTENTION;
            case "share":
                return STYLE_SHARE;
            case "smashegg":
                return STYLE_SMASH_EGG;
            case "superfireworks":
                return STYLE_SUPER_FIREWORKS;
            case "fans":
                return STYLE_FANS;
            default:
                return STYLE_SYSTEM_NOTICE;
        }
    }
}
