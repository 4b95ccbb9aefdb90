/*
 * Requests an anchor's popularity rank. getAnchorPopularRank puts the padapi script name and the
 * uid into a query map and sends the stored encpass as a form field through PopularRankApi. It
 * then subscribes a PopularRankObserver built from this request, with results delivered on the
 * main thread.
 */
package cn.v6.sixrooms.request;

import android.app.Activity;

import cn.v6.sixrooms.bean.PopularRankBean;
import cn.v6.sixrooms.request.api.PopularRankApi;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;

public class PopularRankRequest {

    /**
     * Package-visible, so code in this package that is given this request can read it.
     */
    CallBack callBack;

    public PopularRankRequest(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getAnchorPopularRank(Activity context, String uid) {
        PopularRankApi popularRankApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON
                , UrlStrs.URL_MOBILE).create(PopularRankApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "room-getAnchorPopularRank.php");
        map.put("uid", uid);

        // The encpass is read from the application context held by ContextHolder.
        Observable<HttpContentBean<PopularRankBean>> observable = popularRankApi.getPopularRank(
                SaveUserInfoUtils.getEncpass(ContextHolder.getContext()), map);

        observable.compose(RxSchedulersUtil.<HttpContentBean<PopularRankBean>>rxSchedulerToMain()).
                subscribe(new PopularRankObserver(this));

    }

    /**
     * Single result hook that takes the parsed PopularRankBean.
     */
    public interface CallBack {
        void result(PopularRankBean bean);
    }

}
