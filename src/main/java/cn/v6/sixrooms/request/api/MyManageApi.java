/*
 * Retrofit contract behind MyManageRequest: a form POST to index.php with padapi naming the script
 * and the field map in the body, parsed into ManageListBean.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.bean.ManageListBean;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p>描述：我的管理Api</p>
 */
public interface MyManageApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<ManageListBean>> getList(@Query("padapi") String path, @FieldMap Map<String, String> requestParams);

}
