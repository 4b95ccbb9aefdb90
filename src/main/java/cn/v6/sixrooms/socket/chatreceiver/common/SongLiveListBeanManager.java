/*
 * Turns a 151 message into a SongLiveListBean and hands its live list to one of three song-list
 * callbacks, chosen by the bean's type string.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

/**
 * The room's song lists (typeID 151): the type names which list it is, as for a 701 reply.
 */
public class SongLiveListBeanManager extends MessageBeanManager<SongLiveListBean> {

    @Override
    public SongLiveListBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson, typeId, SongLiveListBean.class);
    }

    @Override
    public void processCallBack(SongLiveListBean bean, ChatMsgSocketCallBack callback) {
        // The constant is on the left of equals, so a null type matches neither name and falls to
        // onShowSongUpdataList instead of throwing.
        if ("song_showlivelist".equals(bean.getType())) {
            callback.onShowSongMenuList(bean.getLiveList());
        } else if ("song_showcalledlist".equals(bean.getType())) {
            callback.onShowSongQueueList(bean.getLiveList());
        } else {
            callback.onShowSongUpdataList(bean.getLiveList());
        }
    }
}
