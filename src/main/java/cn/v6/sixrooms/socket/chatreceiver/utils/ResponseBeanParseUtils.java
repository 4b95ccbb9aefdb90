/*
 * Turns a 701 command reply into the MessageBean that fits it. The reply's content object gives
 * the command name (t) and outcome (flag): any flag but "001" yields an ErrorBean, and an accepted
 * reply is parsed or built as the bean of its command. The typeId passed in is set on every bean
 * returned, so the caller can tell which message produced it.
 */
package cn.v6.sixrooms.socket.chatreceiver.utils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.LotteryGameIDBean;
import cn.v6.sixrooms.bean.MessageResponseBean;
import cn.v6.sixrooms.bean.PigPkDuckInviteSuccessBean;
import cn.v6.sixrooms.bean.PrivateChatPermissionBean;
import cn.v6.sixrooms.bean.RadioChannelKey;
import cn.v6.sixrooms.v6library.bean.ErrorBean;
import cn.v6.sixrooms.v6library.bean.MessageBean;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

/**
 * Parses a command reply (typeID 701): content.t names the command and content.flag its outcome.
 * A refused command is an ErrorBean; an accepted one is the bean of its command.
 */
public class ResponseBeanParseUtils {

    public static MessageBean parseMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        // getJSONObject throws JSONException when "content" is missing or not an object, so a
        // malformed reply leaves through the throws clause, not as an ErrorBean.
        JSONObject content = contentJson.getJSONObject("content");
        String t = content.optString("t");
        String flag = content.optString("flag");
        // optString gives "" for a missing flag, so a reply without one counts as refused: only
        // the exact string "001" is accepted.
        if (!"001".equals(flag)) {
            ErrorBean errorBean = new ErrorBean();
            errorBean.setTypeId(typeId);
            errorBean.setT(t);
            errorBean.setFlag(flag);
            errorBean.setContent(content.optString("content"));
            return errorBean;
        }
        // t comes from optString and is never null, so the string switch cannot throw; a missing t
        // is "" and reaches the default case.
        switch (t) {
            case "gift_list":
                return JsonFormatUtils.formatMessageBean(content, typeId, GiftListBean.class);
            case "voice_getchannelkey":
                return JsonFormatUtils.formatMessageBean(content, typeId, RadioChannelKey.class);
            case "lottery_involve":
                // No field of the content is read for this command: the bean holds only the
                // typeId.
                LotteryGameIDBean lotteryGameIDBean = new LotteryGameIDBean();
                lotteryGameIDBean.setTypeId(typeId);
                return lotteryGameIDBean;
            case "pigpk_invite":
                return JsonFormatUtils.formatMessageBean(content, typeId, PigPkDuckInviteSuccessBean.class);
            case "room_privatemsg_permission":
                PrivateChatPermissionBean permissionBean = new PrivateChatPermissionBean();
                permissionBean.setTypeId(typeId);
                return permissionBean;
            default:
                MessageResponseBean responseBean = new MessageResponseBean();
                responseBean.setTypeId(typeId);
                return responseBean;
        }
    }
}
