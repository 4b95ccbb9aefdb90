/*
 * Converts an activity vote message into a RoommsgBean for the public chat list, copying sender,
 * recipient and vote details, then passes it through the chat style handler before notifying the
 * callback.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.ActivityBean;
import cn.v6.sixrooms.livechat.LiveRoomChatStyleUtils;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONObject;

public class ActivityBeanManager extends MessageBeanManager<RoommsgBean> {

    @Override
    public RoommsgBean processMessageBean(JSONObject jsonObject, int operation) {
        // The operation code overrides the mapped type id, so the room message carries the
        // operation it arrived under.
        ActivityBean activityBean = JsonParseUtils.json2Obj(jsonObject.toString(), ActivityBean.class);
        activityBean.setTypeId(operation);
        RoommsgBean roommsgBean = new RoommsgBean();
        //分装ActivityBean 为RoomBean
        roommsgBean.setTypeID(activityBean.getTypeId() + "");
        roommsgBean.setEid(activityBean.getContent().getEid() + "");

        roommsgBean.setFid(activityBean.getFid() + "");
        roommsgBean.setFrid(activityBean.getFrid() + "");
        roommsgBean.setFrom(activityBean.getFrom());
        roommsgBean.setTo(activityBean.getTo());
        roommsgBean.setToid(activityBean.getTid());
        roommsgBean.setTorid(activityBean.getTrid());
        // The content is a Chinese sentence built from the vote count and name; num 3 with ename
        // "X" gives "送3张X人气票".
        roommsgBean.setContent("送" + activityBean.getContent().getNum() + "张"
                + activityBean.getContent().getEname() + "人气票");
        // Wealth is set only when coin6rank is non-empty, so an empty rank leaves the
        // RoommsgBean's existing wealth untouched.
        if(!TextUtils.isEmpty(activityBean.getCoin6rank())){
            roommsgBean.setWealth(activityBean.getCoin6rank());
        }
        return roommsgBean;    }

    @Override
    public void processCallBack(RoommsgBean roommsgBean, ChatMsgSocketCallBack callBack) {
        callBack.onNotifyPublicDataSetChanged(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean),false);
    }

}
