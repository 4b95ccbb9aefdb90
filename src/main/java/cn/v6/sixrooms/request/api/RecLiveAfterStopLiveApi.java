/*
 * Retrofit contract for recommendations after a stream stops: a POST to index.php with no form
 * body, sending every parameter in the query map.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.bean.RecommendAnchorUserInfo;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RecLiveAfterStopLiveApi {

    @POST("index.php")
    Observable<HttpContentBean<RecommendAnchorUserInfo>> recLiveAfterStopLive(@QueryMap Map<String, String> map);

}
