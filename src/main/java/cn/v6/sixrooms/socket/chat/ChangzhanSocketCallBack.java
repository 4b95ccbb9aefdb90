/*
 * Implementers receive each stage of a sing war as its own bean: the start, the finish, time
 * changes, status updates and changes to the final users.
 */
package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.ChangzhanBeginBean;
import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.bean.ChangzhanFinishBean;
import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.bean.ChangzhanTimeBean;

/**
 * Gets the sing war messages (typeIDs 113, 117, 119, 129, 1306).
 */
public interface ChangzhanSocketCallBack {
    void onChangzhanBegin(ChangzhanBeginBean bean);

    void onChangzhanFinish(ChangzhanFinishBean bean);

    void onChangzhanTimeChange(ChangzhanTimeBean bean);

    void onChangzhanStatusUpdate(ChangzhanStatusBean bean);

    void onChangzhanFinalUsersChange(ChangzhanFinalUsersBean bean);
}
