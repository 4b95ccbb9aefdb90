/*
 * Callback contract for a call flow: an implementer receives setup, invitation, connect and
 * old-call events mostly as beans, while refusals and disconnects arrive only as plain strings.
 */
package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.CallConnnectBean;
import cn.v6.sixrooms.bean.CallInitBean;
import cn.v6.sixrooms.bean.CallInvitationBean;
import cn.v6.sixrooms.bean.CallUserListBean;

import java.util.List;

public interface CallSocketListener {

    void onCallInit(CallInitBean callInitBean);

    void receiveInvitation(CallInvitationBean callInvitationBean);

    void receiveOldCalllist(List<CallUserListBean> userListBeans);

    void receiveOldCallEnd();

    void receiveCallRefuse(String content);

    void disconnectCall(String content);

    void sendCallInvitateSuccess();

    void connectCall(CallConnnectBean callConnnectBean);
}
