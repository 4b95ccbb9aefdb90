package cn.v6.sixrooms.request;

import cn.v6.sixrooms.request.api.LotteryGetUserInfoApi;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

import io.reactivex.Observable;

import java.util.HashMap;

public class LotteryGetUserInfoRequest {
    RetrofitCallBack callback;

    /**
     * The script name is passed to the api as an argument, not as a padapi entry.
     */
    private String apiPath = "api-getUserInfo.php";

    public LotteryGetUserInfoRequest(RetrofitCallBack callback) {
        this.callback = callback;
    }

    public void getLotteryUserInfo(String ruid) {
        LotteryGetUserInfoApi acePartnerApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(LotteryGetUserInfoApi.class);
        HashMap<String, String> params = new HashMap<>();
        // Only rid is sent, with no encpass or login uid.
        params.put("rid", ruid);

        Observable observable = acePartnerApi.getLotteryUserInfo(apiPath, params);
        // Raw types; each call wraps a new callback built with this request.
        ObserverCancelableImpl obs = new ObserverCancelableImpl<>(new LotteryUserInfoCallback(this));
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(obs);
    }
}
