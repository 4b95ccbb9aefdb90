/*
 * Asks coop-mobile-getGameListForRoom.php for the games a room may use. Both entry points pass
 * encpass as its own API argument and deliver to the instance's observer on the main thread.
 * getGameListForRoom sends ruid and clientRoomType, and the no-argument form sends "0" for both.
 * getGameList sends act=getAll and adds retryWhen with a RetryHandler built from this request, so
 * errors pass through that handler, which decides whether to resubscribe, before any reach the
 * observer.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import cn.v6.sixrooms.bean.GetGameListForRoomBean;
import cn.v6.sixrooms.request.api.GetGameListForRoomApi;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 获取房间可以使用的游戏
 */

public class GetGameListForRoomRequest {
    /**
     * The same observer receives the results of both getGameListForRoom and getGameList.
     */
    private ObserverCancelableImpl<GetGameListForRoomBean> observer;
    static final String logTag = GetGameListForRoomRequest.class.getSimpleName();
    int pageIndex = 0;
    int pageSize = 0;

    public GetGameListForRoomRequest(ObserverCancelableImpl<GetGameListForRoomBean> observer) {
        this.observer = observer;
    }

    /**
     * 获取游戏类型（不需要传递ruid和clientRoomType 然后默认为0）
     */
    public void getGameListForRoom() {
        getGameListForRoom("0", "0");
    }

    /**
     * 获取游戏类型
     *
     * @param ruid           ruid,房间的ruid
     * @param clientRoomType clientRoomType 客户端创建房间类型
     */
    public void getGameListForRoom(String ruid, String clientRoomType) {
        // This calls the getAsyncRetrofit overload that takes no converter argument, unlike the
        // other request classes that pass GSON.
        GetGameListForRoomApi getGameListForRoomApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GetGameListForRoomApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-getGameListForRoom.php");
        params.put("ruid", ruid);
        params.put("clientRoomType", clientRoomType);
        Observable<HttpContentBean<GetGameListForRoomBean>> observable = getGameListForRoomApi.getGameListForRoom(
                SaveUserInfoUtils.getEncpass(ContextHolder.getContext()), params
        );
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

    /**
     * 获取全部游戏类型集合，失败时重试
     */
    public void getGameList() {
        GetGameListForRoomApi getGameListForRoomApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GetGameListForRoomApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-getGameListForRoom.php");
        // No ruid or clientRoomType is sent on this path; act=getAll alone selects the full list.
        params.put("act", "getAll");
        // retryWhen is attached to the raw API observable, so each retry resubscribes it and
        // repeats the HTTP call itself.
        Observable<HttpContentBean<GetGameListForRoomBean>> observable = getGameListForRoomApi.getGameListForRoom(
                SaveUserInfoUtils.getEncpass(ContextHolder.getContext()), params
        ).retryWhen(new RetryHandler(GetGameListForRoomRequest.this));
        observable
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }


}
