/*
 * Keeps two lists: the queue (callList), rebuilt from each list the server sends, and the mics
 * (micList), replaced whenever the room reports them. Whether the user is on a mic is read from
 * micList, and whether the user is in the queue from callList. Every action goes out as a chat
 * socket command through the room's business and is dropped when the socket is null. The queue
 * itself only changes when the server sends a new list.
 */
package cn.v6.sixrooms.ui.phone.call;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.bean.CallConnnectBean;
import cn.v6.sixrooms.bean.CallInitBean;
import cn.v6.sixrooms.bean.CallInvitationBean;
import cn.v6.sixrooms.bean.CallSequenceBean;
import cn.v6.sixrooms.bean.CallUserListBean;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.interfaces.RadioActivityBusiness;
import cn.v6.sixrooms.socket.chat.CallSocketListener;
import cn.v6.sixrooms.socket.chat.RadioMsgSocket;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The radio room's mic queue: a user asks for a mic (voice_request), the compere agrees
 * (voice_agree) or refuses (voice_refuse); the queue itself comes from the chat server as the
 * room's call list (typeID 805) and goes to the queue's dialog.
 */
public class RadioCallSequence implements ICallSequence, CallSocketListener {

    private final RadioActivityBusiness business;
    /**
     * The same instance is kept for good: the view receives this very list, and refilling it in
     * place keeps the view and getCallList callers looking at the current queue.
     */
    private final List<CallSequenceBean> callList = new ArrayList<>();
    private List<RadioMICListBean.RadioMICContentBean> micList = new ArrayList<>();
    private ICallSequenceView view;

    public RadioCallSequence(RadioActivityBusiness business) {
        this.business = business;
    }

    public void setCallSequenceView(ICallSequenceView view) {
        this.view = view;
        view.updateCallList(callList);
    }

    /** The mics as they are now (who is on a call). */
    public void notifyMicList(List<RadioMICListBean.RadioMICContentBean> micList) {
        // Taken as given; isLoginUserOnline and getOwnMic read the new list from their next call
        // on.
        this.micList = micList;
    }

    public List<CallSequenceBean> getCallList() {
        return callList;
    }

    @Override
    public int getCallType() {
        // Per ICallSequence, any value other than 0 means voice.
        return 1;
    }

    @Override
    public int getCallIdentity() {
        // With no auth key yet, the user counts as an ordinary user (0).
        return business.getAuthKeyBean() != null && business.getAuthKeyBean().isRadioCompere() ? 1 : 0;
    }

    @Override
    public boolean isLoginUserOnline() {
        return getOwnMic() != null;
    }

    /** The logged-in user's mic, or null. */
    public RadioMICListBean.RadioMICContentBean getOwnMic() {
        // Linear search by the logged-in uid; the first match wins.
        for (RadioMICListBean.RadioMICContentBean bean : micList) {
            if (UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void applyCallForAnchor(Activity activity, String rid, boolean isPk) {
        RadioMsgSocket socket = business.getChatSocket();
        if (socket != null) {
            socket.sendVoiceRequest();
        }
    }

    @Override
    public void cancleCall(String uid) {
        RadioMsgSocket socket = business.getChatSocket();
        if (socket != null) {
            socket.sendVoiceRefuseCommand(uid);
        }
    }

    @Override
    public void agreeCall(String uid) {
        RadioMsgSocket socket = business.getChatSocket();
        if (socket != null) {
            socket.sendVoiceAgreeCommand(uid);
        }
    }

    /** The user leaves the room's queue (the app went to the background). */
    public void releaseWatcherLink() {
        // Only the user's own entry is withdrawn, by sending the refuse command for that uid; with
        // no entry, nothing is sent.
        for (CallSequenceBean bean : callList) {
            if (UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                cancleCall(bean.getUid());
                return;
            }
        }
    }

    @Override
    public void receiveOldCalllist(final List<CallUserListBean> userListBeans) {
        // Applied on the UI thread, so the list the adapter reads only changes there.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
            @Override
            public void run() {
                // The whole list is replaced: the server's list is the full queue, so entries
                // missing from it leave.
                callList.clear();
                for (CallUserListBean user : userListBeans) {
                    // Only uid and alias come from the server; the third field stays null.
                    callList.add(new CallSequenceBean(user.getUid(), user.getAlias(), null));
                }
                if (view != null) {
                    view.updateCallList(callList);
                }
            }
        });
    }

    @Override
    public void onCallInit(CallInitBean callInitBean) {
    }

    @Override
    public void receiveInvitation(CallInvitationBean callInvitationBean) {
    }

    @Override
    public void receiveOldCallEnd() {
    }

    @Override
    public void receiveCallRefuse(String content) {
    }

    @Override
    public void disconnectCall(String content) {
    }

    @Override
    public void sendCallInvitateSuccess() {
    }

    @Override
    public void connectCall(CallConnnectBean callConnnectBean) {
    }
}
