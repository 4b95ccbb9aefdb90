/*
 * Observes the sound-fans request and forwards each step to the request's callback: the Disposable
 * on subscribe, the unwrapped list on each item, and any error as CommonInts.SERVICE_ERROR.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The sound fans (hats) arrived: the request's callback gets the list; any failure is a service error.
 */
final class VoiceRoomSoundFansObserver implements Observer<HttpContentBean<RadioGiftListBean>> {

    private final VoiceRoomSoundFansRequest request;

    VoiceRoomSoundFansObserver(VoiceRoomSoundFansRequest request) {
        this.request = request;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Passed on so that the callback holder can dispose of the request.
        request.callback.onSubscribe(d);
    }

    @Override
    public void onNext(HttpContentBean<RadioGiftListBean> bean) {
        request.callback.onSuccess(bean.getContent());
    }

    @Override
    public void onError(Throwable e) {
        // The throwable itself is dropped, so every failure reports the same code.
        request.callback.onError(CommonInts.SERVICE_ERROR);
    }

    @Override
    public void onComplete() {
    }
}
