/*
 * Builds an UpdateGiftNumBean holding one RepertoryBean per id/count pair in the message's
 * "content" object. The pairs are cut out of the content text by hand rather than read through the
 * JSON API. processCallBack forwards the result to onUpdateGiftNum.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.RepertoryBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGiftNumBeanManager extends MessageBeanManager<UpdateGiftNumBean> {
    @Override
    public UpdateGiftNumBean processMessageBean(JSONObject jsonObject, int typeId) throws JSONException {
        String str = jsonObject.toString();
        ArrayList<RepertoryBean> repertoryBeanList = new ArrayList<RepertoryBean>();
        // The check runs on the whole message text, so a '[' and a ']' anywhere in it leave the
        // list empty.
        if (str.contains("[") && str.contains("]")) {
            //如果没有数据返回，则是返回[],直接设置数据为空
        } else {
            JSONObject contentJO = jsonObject.getJSONObject("content");
            String content = contentJO.toString();
            // The pairs are taken from between the first '{' and the first '}' of the content, so
            // content is expected to be one flat object whose keys and values hold no comma, colon
            // or brace.
            String children = content.substring(content.indexOf("{") + 1, content.indexOf("}"));
            String[] childs = children.split(",");

            for (String s : childs) {
                String[] sc = s.split(":");
                // For example, content {"12":"3","15":"0"} splits into "12":"3" and "15":"0",
                // giving the beans (12, 3) and (15, 0).
                String repertory_id = sc[0].substring(sc[0].indexOf("\"") + 1, sc[0].lastIndexOf("\""));
                sc[1] = sc[1].replace("\"", "");
                RepertoryBean repertoryBean = new RepertoryBean(repertory_id, sc[1]);
                repertoryBeanList.add(repertoryBean);
            }
        }
        return new UpdateGiftNumBean(repertoryBeanList);
    }

    @Override
    public void processCallBack(UpdateGiftNumBean updateGiftNumBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        chatMsgSocketCallBack.onUpdateGiftNum(updateGiftNumBean);
    }
}
