/*
 * Builds an AnchorPrompt by hand from a socket message and hands it to the callback's anchor
 * prompt handler.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.AnchorPrompt;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONObject;

public class AnchorPromptManager extends MessageBeanManager<AnchorPrompt> {
    @Override
    public AnchorPrompt processMessageBean(JSONObject jsonObject, int operation) {
        // Every field uses opt readers, so missing keys give 0 for tm and empty strings for to,
        // content and type instead of throwing; the recipient comes from "to".
        AnchorPrompt anchorPrompt = new AnchorPrompt();
        anchorPrompt.setTypeId(operation);
        anchorPrompt.setTm(jsonObject.optLong("tm"));
        anchorPrompt.setToUid(jsonObject.optString("to"));
        anchorPrompt.setContent(jsonObject.optString("content"));
        anchorPrompt.setType(jsonObject.optString("type"));
        return anchorPrompt;
    }

    @Override
    public void processCallBack(AnchorPrompt anchorPrompt, ChatMsgSocketCallBack callBack) {
        callBack.handlerAnchorPrompt(anchorPrompt);
    }
}
