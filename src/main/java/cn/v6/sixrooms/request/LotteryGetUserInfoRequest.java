/*
 * Looks up a user's alias by room uid through api-getUserInfo.php. The second constructor adapts a
 * one-method CallBack into a RetrofitCallBack. Success forwards the bean's alias, server error
 * info is shown as a toast, and throwables are dropped. getLotteryUserInfo sends only rid. It
 * wraps a LotteryUserInfoCallback built from this request in an ObserverCancelableImpl and
 * subscribes it on the main thread.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.LotteryUserInfoBean;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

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
     * Passed to the API as its own first argument, so the script is chosen there and not through a
     * padapi entry in the map.
     */
    private String apiPath = "api-getUserInfo.php";

    public LotteryGetUserInfoRequest(RetrofitCallBack callback) {
        this.callback = callback;
    }

    /** Told the found user's name. */
    public interface CallBack {
        void onSuccess(String alias);
    }

    public LotteryGetUserInfoRequest(final CallBack callBack) {
        this(new RetrofitCallBack<LotteryUserInfoBean>() {
            @Override
            public void onSucceed(LotteryUserInfoBean content) {
                callBack.onSuccess(content.getAlias());
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                ToastUtils.showToast(content);
            }
        });
    }

    public void getLotteryUserInfo(String ruid) {
        LotteryGetUserInfoApi acePartnerApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(LotteryGetUserInfoApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", ruid);

        Observable observable = acePartnerApi.getLotteryUserInfo(apiPath, params);
        // A new observer is built on each call, so several calls in flight do not share cancel
        // state.
        ObserverCancelableImpl obs = new ObserverCancelableImpl<>(new LotteryUserInfoCallback(this));
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(obs);
    }
}
