/*
 * Parses a gift message, resolves it into a Gift model and notifies a list of chat callbacks, both
 * as a received gift and as a public chat line. processMessageBean reads the fields, then
 * dispatchGift picks the Gift: an empty one for three special item ids, or a lookup through the
 * lazily created ReadGiftEngine otherwise.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.livechat.LiveRoomChatStyleUtils;
import cn.v6.sixrooms.socket.RoommsgBeanFormatUtils;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.GiftBean;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBeanManager extends MessageBeanManager {

    /**
     * Created on the first non-special gift and reused for later lookups.
     */
    private ReadGiftEngine readGiftEngine;

    /**
     * Uses the raw MessageBeanManager signature whose extra list carries the callbacks, so nothing
     * is returned and dispatch happens here; strict getters throw JSONException on any missing
     * key.
     */
    @Override
    public void processMessageBean(JSONObject jsonObject, int operation, List additionValues) throws JSONException {
        GiftBean giftBean = new GiftBean();
        giftBean.setTypeId(operation);
        giftBean.setTm(jsonObject.getLong("tm"));
        giftBean.setFid(jsonObject.getInt("fid"));
        giftBean.setFrid(jsonObject.getInt("frid"));
        giftBean.setFrom(jsonObject.getString("from"));
        giftBean.setTo(jsonObject.getString("to"));
        giftBean.setCoin6Rank(jsonObject.getString("coin6Rank"));
        JSONObject jsonObject4Gift = jsonObject.getJSONObject("content");

        int item = jsonObject4Gift.getInt("item");
        giftBean.setItem(item);
        giftBean.setNum(jsonObject4Gift.getInt("num"));
        // For item 430 the tid and trid keys are not read and both become 0, so such messages need
        // not carry them.
        if (item == Integer.parseInt("430")) {
            giftBean.setTid(0);
            giftBean.setTrid(0);
        } else {
            giftBean.setTid(jsonObject.getInt("tid"));
            giftBean.setTrid(jsonObject.getInt("trid"));
        }
        giftBean.setMsg(jsonObject4Gift.getString("msg"));

        //派礼物
        dispatchGift(giftBean, additionValues);

    }

    private void dispatchGift(GiftBean gift, List<ChatMsgSocketCallBack> callBacks) {
        Gift giftBean;
        // Items 7570, 7569 and 8667 skip the engine lookup and get an empty Gift filled only with
        // the message fields below.
        boolean isSpecialGift = gift.getItem() == 7570 || gift.getItem() == 7569  || gift.getItem() == 8667;
        if (isSpecialGift) {
            giftBean = new Gift();
        } else {
            if (readGiftEngine == null) {
                readGiftEngine = new ReadGiftEngine();
            }
            giftBean = readGiftEngine.getGiftBeanById(String.valueOf(gift.getItem()));
            // An item the engine cannot resolve is dropped entirely: no gift event and no chat
            // line.
            if (giftBean == null) {
                return;
            }
        }
        giftBean.setFid(gift.getFid());
        giftBean.setFrid(gift.getFrid());
        giftBean.setFrom(gift.getFrom());
        giftBean.setItem(gift.getItem());
        giftBean.setMsg(gift.getMsg());
        giftBean.setNum(gift.getNum());
        giftBean.setTid(gift.getTid());
        giftBean.setTo(gift.getTo());
        giftBean.setTrid(gift.getTrid());
        giftBean.setCoin6Rank(gift.getCoin6Rank());
        // Special gifts never reach onReceiveGift; they appear only as chat lines.
        if (!isSpecialGift) {
            giftBean = sendGiftToReceivers(gift, callBacks, giftBean);
        }
        RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatFromGift(gift, giftBean);
        for (ChatMsgSocketCallBack callBack : callBacks) {
            callBack.onNotifyPublicDataSetChanged(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean), false);
        }
    }

    /**
     * 收礼对象收礼
     */
    private static Gift sendGiftToReceivers(GiftBean gift, List<ChatMsgSocketCallBack> callBacks, Gift giftBean) {
        // System gifts notify every callback; other gifts do so only when fid is nonzero. An
        // exception from a callback skips the remaining ones and is printed, and the same giftBean
        // is returned either way.
        try {
            //是否是系统礼物提示
            if (gift.isSystem()) {
                for (ChatMsgSocketCallBack callBack : callBacks) {
                    callBack.onReceiveGift(giftBean);
                }
                return giftBean;
            }
            if (gift.getFid() != 0) {
                for (ChatMsgSocketCallBack callBack : callBacks) {
                    callBack.onReceiveGift(giftBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftBean;
    }

}
