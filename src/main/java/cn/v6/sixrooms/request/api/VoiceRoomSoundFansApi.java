/*
 * Retrofit contract for the voice room fans hat list: a GET to index.php whose map, though named
 * fieldMap, is sent as query parameters.
 */
package cn.v6.sixrooms.request.api;

import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * <p>Title: VoiceRoomSoundFansApi</p>
 * <p>Description: API </p>
 */
public interface VoiceRoomSoundFansApi {

    @GET("index.php")
    Observable<HttpContentBean<RadioGiftListBean>> getHatList(@QueryMap Map<String, String> fieldMap);

}
