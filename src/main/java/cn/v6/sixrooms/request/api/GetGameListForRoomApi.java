/*
 * Retrofit contract for a room's game list: a form-encoded POST to index.php with encpass in the
 * body and the other parameters in the query string.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.bean.GetGameListForRoomBean;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface GetGameListForRoomApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GetGameListForRoomBean>> getGameListForRoom(@Field("encpass") String encpass, @QueryMap Map<String, String> map);
}
