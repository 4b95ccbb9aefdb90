/*
 * Retrofit GET to index.php that sends the map as query parameters and parses the reply into an
 * HttpContentBean holding a string.
 */
package cn.v6.sixrooms.v6library.request.api;

import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface VerifyCodeTypeApi {
    @GET("index.php")
    Observable<HttpContentBean<String>> getVerifyCodeType(@QueryMap Map<String, String> map);
}
