/*
 * Rx observer fed by a periodic Long stream. On each tick, if the own mic's sound is "1" and the
 * view has a socket, it sends the view's current soundFlag as voice volume. It then resets the
 * flag to "0" in every case.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.socket.chat.RadioMsgSocket;
import io.reactivex.observers.DisposableObserver;

/**
 * Every tick while the own mic is open: whether the user spoke since the last tick ("1") goes to
 * the room (voice_volume), then the flag starts again at "0".
 */
final class PublishTimerObserver extends DisposableObserver<Long> {

    private final RadioSiteView view;
    private final RadioMICListBean.RadioMICContentBean selfstatus;

    PublishTimerObserver(RadioSiteView view, RadioMICListBean.RadioMICContentBean selfstatus) {
        this.view = view;
        this.selfstatus = selfstatus;
    }

    @Override
    public void onNext(Long tick) {
        RadioMsgSocket socket = view.getSocket();
        if (socket != null && "1".equals(selfstatus.getSound())) {
            socket.sendVoiceVolume(view.soundFlag);
        }
        // Reset even when nothing was sent, so a flag raised while muted is not reported after
        // unmuting.
        view.soundFlag = "0";
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
