/*
 * Retrofit POST to index.php, with the map sent as query parameters and the reply returned as a
 * raw string.
 */
package cn.v6.sixrooms.v6library.request.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserInfoApi {
    @POST("index.php")
    Observable<String> getUserInfo(@QueryMap Map<String,String> params);
}
