/*
 * Retrofit contract that GETs a user's socket address. Its absolute URL overrides the Retrofit
 * base URL, and uid is the only query parameter.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.bean.ContentBean;
import cn.v6.sixrooms.bean.NotifyScoketAddressBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * <p>Title: NotifySockeAddressApi</p>
 * <p>Description: 获取强弹窗口长连的socket地址</p>
 */

public interface NotifySockeAddressApi {

    @GET("http://notify.example/aph/")
    Observable<ContentBean<NotifyScoketAddressBean>> getSockeAddress(@Query("uid") String uid);

}
