/*
 * Fetches the voice room fans hat list. getHatList puts the padapi script name and the given id
 * into a query map and calls VoiceRoomSoundFansApi as a GET. It switches threads with
 * rxSchedulerHelperIoToMian and subscribes a VoiceRoomSoundFansObserver built from this request.
 * Callback lists hooks for the subscription, success and an integer error code.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.request.api.VoiceRoomSoundFansApi;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * <p>Title: VoiceRoomSoundFansRequest</p>
 * <p>Description: request 声音房间FANS 帽子订单情况 帽子 API </p>
 */
public class VoiceRoomSoundFansRequest {
    /**
     * Package-visible, so code in this package that is given this request can reach it.
     */
    Callback callback;

    public VoiceRoomSoundFansRequest(Callback fansCallback) {
        super();
        callback = fansCallback;
    }

    public void getHatList(String encpass) {
        String url = UrlStrs.URL_MOBILE;
        VoiceRoomSoundFansApi voiceRoomSoundFansApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, url)
                .create(VoiceRoomSoundFansApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "room-getVoiceRoomSoundFans.php");
        // The argument named encpass is sent as the id query value.
        map.put("id", encpass);
        Observable<HttpContentBean<RadioGiftListBean>> observable = voiceRoomSoundFansApi.getHatList(map);
        observable.compose(RxSchedulersUtil.<HttpContentBean<RadioGiftListBean>>rxSchedulerHelperIoToMian())
                .subscribe(new VoiceRoomSoundFansObserver(this));
    }


    public interface Callback {
        void onSubscribe(Disposable disposable);

        void onSuccess(RadioGiftListBean radioGiftListBean);

        void onError(int errorCode);
    }
}
