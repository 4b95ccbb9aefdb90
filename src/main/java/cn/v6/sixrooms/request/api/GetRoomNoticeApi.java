/*
 * Retrofit contract that GETs a room's banner notice from index.php, passing every parameter as a
 * query and parsing the reply into RoomNoticeBean.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.bean.RoomNoticeBean;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface GetRoomNoticeApi {

    //获取房间横幅公告
    @GET("index.php")
    Observable<HttpContentBean<RoomNoticeBean>> getRoomNotice(@QueryMap Map<String, String> map);

}
