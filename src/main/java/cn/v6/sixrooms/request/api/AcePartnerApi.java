/*
 * Retrofit contract that sends an ace card: a POST to index.php with a query map in the URL and a
 * form-encoded field map in the body, returning a string payload.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AcePartnerApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendAceCard(@QueryMap Map<String, String> queries, @FieldMap Map<String, String> params);
}
