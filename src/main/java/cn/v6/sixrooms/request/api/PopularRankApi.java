/*
 * Retrofit contract behind PopularRankRequest: a form POST to index.php with encpass in the body
 * and the padapi and uid entries in the query map.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.bean.PopularRankBean;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PopularRankApi {

    /**
     * 房间等级信息等相关
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<PopularRankBean>> getPopularRank(@Field("encpass") String encpass, @QueryMap Map<String, String> map);
}
