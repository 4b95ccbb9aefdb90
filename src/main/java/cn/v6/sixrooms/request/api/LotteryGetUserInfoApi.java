/*
 * Retrofit contract for lottery winner info: a form-encoded POST to index.php. The padapi query
 * names the server script, and the field map carries the request parameters in the body.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.bean.LotteryUserInfoBean;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p>Title: LotteryGetUserInfoApi</p>
 * <p>Description: 中奖人信息</p>
 */
public interface LotteryGetUserInfoApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<LotteryUserInfoBean>> getLotteryUserInfo(@Query("padapi") String path,
                                                                        @FieldMap Map<String, String> requestParams);
}
