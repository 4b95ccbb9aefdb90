/*
 * Fetches recommended anchors after a live stream stops. getRecommendData puts the padapi script
 * name and the given value into a query map, posts it through RecLiveAfterStopLiveApi and
 * subscribes the caller's observer on the main thread.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.RecommendAnchorUserInfo;
import cn.v6.sixrooms.request.api.RecLiveAfterStopLiveApi;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

import java.util.HashMap;

public class RecLiveAfterStopLiveRequest {

    /**
     * Supplied by the caller and subscribed on every getRecommendData call, so the caller owns
     * result handling and cancellation.
     */
    private ObserverCancelableImpl<RecommendAnchorUserInfo> observer;

    public RecLiveAfterStopLiveRequest(ObserverCancelableImpl<RecommendAnchorUserInfo> observer) {
        this.observer = observer;
    }

    public void getRecommendData(String encpass) {
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "getRecLiveAfterStopLive.php");
        map.put("uid", encpass);
        RecLiveAfterStopLiveApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON
                , UrlStrs.URL_MOBILE).create(RecLiveAfterStopLiveApi.class);
        api.recLiveAfterStopLive(map).compose(RxSchedulersUtil.<HttpContentBean
                <RecommendAnchorUserInfo>>rxSchedulerToMain()).subscribe(observer);

    }

}
