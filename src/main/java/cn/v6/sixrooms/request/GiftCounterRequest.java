/*
 * Opens, closes and reads a room's gift counter, all through room-setRoomGiftCountSwitch.php; the
 * parameters choose the action. Opening sends propId and num, while closing and reading send only
 * type. Reading uses a separate API method that yields a GiftCounterBean instead of a String. Each
 * call passes encpass as its own argument and delivers on the main thread to the caller's
 * observer, sharing one Gson Retrofit per instance.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.GiftCounterBean;
import cn.v6.sixrooms.request.api.GiftCounterApi;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;

import java.util.HashMap;

import retrofit2.Retrofit;

/**
 * <p>礼物计数相关接口</p>
 * 
 * 
 */
public class GiftCounterRequest {
    /**
     * Created once per instance and reused by all three methods.
     */
    private final Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);


    /**
     * 开启礼物计数
     *
     * @param propId   礼物ID
     * @param countNum 需要计数的礼物总数
     */
    public void openGiftCounter(String propId, String countNum, ObserverCancelableImpl<String> observer) {
        GiftCounterApi giftCounterApi = retrofit.create(GiftCounterApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "room-setRoomGiftCountSwitch.php");
        params.put("propId", propId);
        // The total to count is sent under "num".
        params.put("num", countNum);
        giftCounterApi.apiGiftCounter(SaveUserInfoUtils.getEncpass(ContextHolder.getContext()), params)
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }


    /**
     * 关闭礼物计数
     *
     * @param type 关闭类型
     */
    public void closeGiftCounter(String type, ObserverCancelableImpl<String> observer) {
        GiftCounterApi giftCounterApi = retrofit.create(GiftCounterApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "room-setRoomGiftCountSwitch.php");
        // The close and info calls send the same keys, so the type value alone tells the server
        // which action is meant.
        params.put("type", type);
        giftCounterApi.apiGiftCounter(SaveUserInfoUtils.getEncpass(ContextHolder.getContext()), params)
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

    /**
     * 获取礼物计数信息
     *
     * @param pause type参数
     */
    public void getGiftCounterInfo(String pause, ObserverCancelableImpl<GiftCounterBean> observer) {
        GiftCounterApi giftCounterApi = retrofit.create(GiftCounterApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "room-setRoomGiftCountSwitch.php");
        // Although the parameter is named pause, it is sent as "type".
        params.put("type", pause);
        giftCounterApi.getGiftCounter(SaveUserInfoUtils.getEncpass(ContextHolder.getContext()), params)
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }
}
