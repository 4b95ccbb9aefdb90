/*
 * Declares the tree-hole endpoints as form-encoded POSTs whose replies arrive as an unparsed
 * Observable<String>, leaving conversion to the caller's parser. Every method ends with token and
 * device_type parameters that have defaults, so callers send only the business fields. The token
 * default is read from SimpleLocalCache on each call, so a login or logout between two calls
 * changes what the next request sends. A null token or t_id is left out of the form body rather
 * than sent as text. Mode fields such as order and type carry small integers chosen by the caller.
 */
package com.oblefen.nightnews.nightmode.treehole.model

import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Default arguments apply only to Kotlin callers. A Java caller has to supply every parameter,
 * token and device_type included.
 */
interface TreeHoleApiService {

    /**
     * 最新或最热的新闻
     */

    @FormUrlEncoded
    @POST("/api/night/TreeHole/getHole.html")
    fun requestNews(@Field("t_id") treeTyeId: Int?,
                    @Field("order") newsType: Int,
                    @Field("limit") pageSize: Int,
                    @Field("page") pageIndex: Int,
                    @Field("token") token: String? = SimpleLocalCache.instance().cachedUserToken,
                    @Field("device_type") device: String = "android"): Observable<String>


    /**
     *  获取树洞类型数据
     */
    @FormUrlEncoded
    @POST("/api/night/TreeHole/getHoleType.html")
    fun requestTrees(@Field("token") token: String? = SimpleLocalCache.instance()
            .cachedUserToken, @Field("device_type") device: String = "android"): Observable<String>


    /**
     * 发布新闻
     */
    @FormUrlEncoded
    @POST("/api/night/TreeHole/postHole.html")
    fun requestPublish(@Field("title") title: String, @Field("content") content: String, @Field("t_id") treeTyeId: Int,
                       @Field("type") anonymousType: Int,
                       @Field("token") token: String? = SimpleLocalCache.instance().cachedUserToken,
                       @Field("device_type") device: String = "android"): Observable<String>

    /**
     *  获取我的树洞或我浏览过的树洞
     */
    @FormUrlEncoded
    @POST("api/night/TreeHole/getMyHole.html")
    fun requestMyForestHole(@Field("type") holeType: Int,
                            @Field("limit") pageSize: Int,
                            @Field("page") pageIndex: Int,
                            @Field("token") token: String? = SimpleLocalCache.instance().cachedUserToken,
                            @Field("device_type") device: String = "android"): Observable<String>


    /**
     *  获取树洞详情
     */
    @FormUrlEncoded
    @POST("/api/night/TreeHole/getHoleDetail.html")
    fun requestHoleDetail(@Field("id") holeId: Int,
                          @Field("limit") pageSize: Int,
                          @Field("page") pageIndex: Int,
                          @Field("token") token: String? = SimpleLocalCache.instance().cachedUserToken,
                          @Field("device_type") device: String = "android"): Observable<String>

    /**
     *  删除树洞
     */
    @FormUrlEncoded
    @POST("/api/night/TreeHole/delMyHole.html")
    fun requestDeleteHole(@Field("id") holeId: Int,
                          @Field("token") token: String? = SimpleLocalCache.instance().cachedUserToken,
                          @Field("device_type") device: String = "android"): Observable<String>


    /**
     *  获取表情
     */
    @FormUrlEncoded
    @POST("/api/night/TreeHole/getHoleExpression.html")
    fun requestExpression(@Field("token") token: String? = SimpleLocalCache.instance().cachedUserToken,
                          @Field("device_type") device: String = "android"): Observable<String>


    /**
     *  发表评论
     */
    @FormUrlEncoded
    @POST("/api/night/TreeHole/postHoleComment.html")
    fun requestToComment(@Field("e_id") expressionId: Int,
                         @Field("h_id") holeId: Int,
                         @Field("type") commentType: Int = 1,
                         @Field("token") token: String? = SimpleLocalCache.instance().cachedUserToken,
                         @Field("device_type") device: String = "android"): Observable<String>


}
