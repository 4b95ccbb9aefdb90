/*
 * Receives a room's lottery messages: one lottery starting or ending, the current lottery list,
 * and the reply to joining one.
 */
package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.LotteryGameBean;
import cn.v6.sixrooms.bean.LotteryGameGetBean;
import cn.v6.sixrooms.bean.LotteryGameIDBean;

/**
 * Gets the room's lotteries: one starting or ending (typeID 1522), and the list (typeID 1526).
 */
public interface LotteryGameSocketCallBack {
    void onLotteryGameBegin(LotteryGameBean bean);

    void onLotteryGameGet(LotteryGameGetBean bean);

    /** The reply to joining a lottery (typeID 701). */
    void onLotteryGameInvolve(LotteryGameIDBean bean);
}
