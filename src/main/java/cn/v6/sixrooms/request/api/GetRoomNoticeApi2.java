/*
 * Same banner notice GET as GetRoomNoticeApi, but it returns the raw response body as a String.
 */
package cn.v6.sixrooms.request.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface GetRoomNoticeApi2 {

    //获取房间横幅公告
    @GET("index.php")
    Observable<String> getRoomNotice(@QueryMap Map<String, String> map);

}
