/*
 * Fetches the room admin list for the logged-in user. getList builds a form map from the stored
 * encpass and login uid and posts it through MyManageApi, with the script name as the padapi
 * query. It wraps a ManageListCallBack built from this request in a cancelable observer and
 * subscribes it so results arrive on the main thread.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.ManageListBean;
import cn.v6.sixrooms.request.api.MyManageApi;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * <p>描述：我的管理数据</p>
 */
public class MyManageRequest {

    /**
     * Package-visible, so code in this package that is given this request can read it.
     */
    RetrofitCallBack callBack;
    /**
     * Sent as the padapi query value, which picks the server script behind index.php.
     */
    private String roomAdminListPath = "coop-mobile-getRoomAdminList.php";

    public MyManageRequest(RetrofitCallBack callBack) {
        this.callBack = callBack;
    }

    public void getList(){
        MyManageApi myGuardApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(MyManageApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("encpass", SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
        map.put("logiuid", UserInfoUtils.getLoginUID());
        Observable<HttpContentBean<ManageListBean>> observable = myGuardApi.getList(roomAdminListPath,map);
        // Each call builds a new observer, so every getList has its own subscription.
        ObserverCancelableImpl<ManageListBean> observer = new ObserverCancelableImpl<>(new ManageListCallBack(this));
        observable.compose(RxSchedulersUtil.<HttpContentBean<ManageListBean>>rxSchedulerToMain()).subscribe(observer);
    }
}
