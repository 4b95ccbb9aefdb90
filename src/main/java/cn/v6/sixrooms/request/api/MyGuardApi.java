/*
 * Retrofit contract for the guard list: a form POST with padapi in the query and parameters in the
 * body. The reply is parsed straight into GuardListBean, with no HttpContentBean wrapper.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.bean.GuardListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p>描述：我的守护Api</p>
 */
public interface MyGuardApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<GuardListBean> getList(@Query("padapi") String path, @FieldMap Map<String, String> requestParams);

}
