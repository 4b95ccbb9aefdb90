/*
 * Retrofit service whose methods take a full or relative URL through @Url and return the raw
 * response as an Observable of String. The GET and POST overloads differ only in where the map
 * entries go.
 */
package cn.v6.sixrooms.v6library.network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * <p>Description:retrofit所用的管理类</p>
 *
 */
interface ApiHelper {

    /**
     * 所有发送GET请求的集合，返回请求结果字符串
     * @param urlPath 路径
     * @return 结果
     */
    @GET
    Observable<String> sendGetRequset(@Url String urlPath);
    /**
     * Each map entry becomes a URL query parameter.
     */
    @GET
    Observable<String> sendGetRequset(@Url String urlPath, @QueryMap Map<String,String> nameValuePairs);

    /**
     * 所有发送post请求的集合，返回请求结果字符串
     * @param urlPath 路径
     * @param nameValuePairs 根据路径不同而产生的不同的键值对
     * @return 结果
     */
    @FormUrlEncoded
    @POST
    Observable<String> sendPostRequset(@Url String urlPath, @FieldMap Map<String,String> nameValuePairs);
    /**
     * The first map goes into the URL query and the second into the form-encoded body.
     */
    @FormUrlEncoded
    @POST
    Observable<String> sendPostRequset(@Url String urlPath, @QueryMap Map<String,String> nameValuePairs, @FieldMap Map<String,String> nameValuePairs2);
}
