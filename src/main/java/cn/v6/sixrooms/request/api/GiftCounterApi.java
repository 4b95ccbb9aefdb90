/*
 * Retrofit contract for the gift counter. It has two form-encoded POSTs to index.php, each with
 * encpass as a body field and the other parameters in the query string.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.bean.GiftCounterBean;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * <p>描述：获取礼物柜</p>
 */
public interface GiftCounterApi {

    //获取礼物柜
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GiftCounterBean>> getGiftCounter(@Field("encpass") String encpass, @QueryMap Map<String, String> map);

    /**
     * Unlike getGiftCounter, this one returns its payload as a plain String.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> apiGiftCounter(@Field("encpass") String encpass, @QueryMap Map<String, String> map);

}
