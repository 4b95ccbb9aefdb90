/*
 * Receives the lottery socket callbacks and hands them to BaseRoomFragment's static handlers.
 * Begin and list results are posted to the UI thread before the fragment is touched; an involve
 * notice instead sends a fresh request for the list through sendGetLotteryGame.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.LotteryGameBean;
import cn.v6.sixrooms.bean.LotteryGameGetBean;
import cn.v6.sixrooms.bean.LotteryGameIDBean;
import cn.v6.sixrooms.socket.chat.LotteryGameSocketCallBack;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * The room's lotteries: the list (typeID 1526) and one starting or ending (typeID 1522), on the main thread.
 */
final class RoomLotteryCallback implements LotteryGameSocketCallBack {

    private final BaseRoomFragment fragment;

    RoomLotteryCallback(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLotteryGameBegin(final LotteryGameBean bean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
            @Override
            public void work() {
                BaseRoomFragment.handleLotteryGameUpdate(fragment, bean);
            }
        });
    }

    @Override
    public void onLotteryGameInvolve(LotteryGameIDBean bean) {
        // Runs on the caller's thread without switching; it only sends a request, and the bean's
        // content is not used.
        fragment.sendGetLotteryGame();
    }

    @Override
    public void onLotteryGameGet(final LotteryGameGetBean bean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
            @Override
            public void work() {
                BaseRoomFragment.handleLotteryGameList(fragment, bean);
            }
        });
    }
}
