/*
 * Fetches a room's notice from room-getRoomNotice.php, with the caller's t as the only parameter
 * besides padapi. The result is delivered on the main thread to the observer fixed at
 * construction. No encpass is sent.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import cn.v6.sixrooms.bean.RoomNoticeBean;
import cn.v6.sixrooms.request.api.GetRoomNoticeApi;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 获取房间公告
 */

public class GetRoomNoticeRequest {

    /**
     * Every getRoomNotice call on this instance reports to this one observer.
     */
    private ObserverCancelableImpl<RoomNoticeBean> observer;

    public GetRoomNoticeRequest(ObserverCancelableImpl<RoomNoticeBean> observer) {
        this.observer = observer;
    }

    public void getRoomNotice(String t) {
        GetRoomNoticeApi getRoomNoticeApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GetRoomNoticeApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi","room-getRoomNotice.php");
        // t is passed through unchanged; this class does no checking of it.
        params.put("t",t);
        Observable<HttpContentBean<RoomNoticeBean>> observable = getRoomNoticeApi.getRoomNotice(params);
        //订阅是主线程，然后生成的服务器数据集.subscribeon(mainthread)修改了订阅者的线程池，然后数据集通过订阅者传递出来
        //到最后数据在那个线程，看最后的线程设置,从retrofit回来的 数据是在子线程的
        observable.compose(RxSchedulersUtil.<HttpContentBean<RoomNoticeBean>>rxSchedulerToMain()).subscribe(observer);
    }
}
