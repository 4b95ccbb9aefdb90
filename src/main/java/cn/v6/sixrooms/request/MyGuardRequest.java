/*
 * Fetches the guard list for the logged-in user from coop-mobile-getSafeList.php, with encpass and
 * logiuid in the parameter map. The response is delivered on the main thread to a SafeListCallback
 * built from this request. The RetrofitCallBack given at construction is kept in the callback
 * field.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.request.api.MyGuardApi;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 我的打赏接口-保镖列表接口
 */

public class MyGuardRequest {
    RetrofitCallBack callback;

    private String apiPath = "coop-mobile-getSafeList.php";

    public MyGuardRequest(RetrofitCallBack callback) {
        this.callback = callback;
    }

    public void getList() {
        MyGuardApi acePartnerApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(MyGuardApi.class);
        HashMap<String, String> params = new HashMap<>();
        // Here encpass goes in the same map as the other parameters, not as a separate API
        // argument.
        params.put("encpass", SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
        params.put("logiuid", UserInfoUtils.getLoginUID());
        Observable observable = acePartnerApi.getList(apiPath, params);
        // A new subscriber is created on each getList call, and it gets this request as its
        // constructor argument.
        SafeListCallback safeListCallback = new SafeListCallback(this);
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(safeListCallback);
    }
}
