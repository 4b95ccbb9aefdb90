/*
 * Maps a free vote message to a FreeVoteMsgBean, stamps it with the operation code, and formats it
 * into a RoommsgBean that is posted to the public chat list.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.FreeVoteMsgBean;
import cn.v6.sixrooms.socket.RoommsgBeanFormatUtils;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONObject;

public class FreeVoteMsgBeanManager extends MessageBeanManager<RoommsgBean> {

    @Override
    public RoommsgBean processMessageBean(JSONObject jsonObject, int operation) {
        FreeVoteMsgBean freeVoteMsgBean = JsonParseUtils.json2Obj(jsonObject.toString(), FreeVoteMsgBean.class);
        freeVoteMsgBean.setTypeId(operation);
        return RoommsgBeanFormatUtils.formatFromFreeVote(freeVoteMsgBean);
    }

    /**
     * Unlike the activity and gift paths, the room message is posted without going through the
     * chat style handler.
     */
    @Override
    public void processCallBack(RoommsgBean roommsgBean, ChatMsgSocketCallBack callBack) {
        callBack.onNotifyPublicDataSetChanged(roommsgBean, false);
    }
}
