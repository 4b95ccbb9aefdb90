/*
 * Takes the status of a common event's vote whenever the socket sends it.
 */
package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.CommonEventStatusBean;

/**
 * Gets an event's vote status (typeID 1350).
 */
public interface CommonEventVoteMsgCallBack {
    void onCommonEventStatusUpdate(CommonEventStatusBean bean);
}
