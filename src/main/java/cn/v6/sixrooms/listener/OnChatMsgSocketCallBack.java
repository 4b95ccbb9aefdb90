/*
 * A one-way channel from the room activity to its fragment. Each method is one kind of chat socket
 * event, already parsed into a bean or plain value. onCreateSocket has to come before the fragment
 * can register on the socket.
 */
package cn.v6.sixrooms.listener;

import java.util.List;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.v6library.bean.ErrorBean;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;

/**
 * What the room activity hands its fragment from the chat socket.
 */
public interface OnChatMsgSocketCallBack {

    /** The activity made its chat socket; the fragment registers its listeners on it. */
    void onCreateSocket();

    void receiveFansTm(String fansTm);

    /**
     * One gift count update, as parsed from the socket.
     */
    void updateGiftNum(UpdateGiftNumBean updateGiftBean);

    /** The user's right to speak changed; result is whether the user manages the room. */
    void receiveSpeakState(AuthKeyBean authkey, boolean result);

    /**
     * One new public chat message; the flag travels with it as received.
     */
    void notifyPublicDataSetChanged(RoommsgBean obj, boolean isFreeOrAll);

    /**
     * The private chat counterpart of notifyPublicDataSetChanged, carrying one message.
     */
    void notifyPrivateDataSetChanged(RoommsgBean obj);

    /**
     * infoClient is the song menu list to show.
     */
    void showSongMenuList(List<SubLiveListBean> infoClient);

    /** The unread private message count changed. */
    void onIMMsgNumChange(int msgNum);

    /** An error reached the room before the fragment handled it. */
    void preReceiveError(ErrorBean error);
}
