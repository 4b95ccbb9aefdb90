package com.oblefen.nightnews.news.model

import com.oblefen.nightnews.core.advertisement.LocationService
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 信息api
 */
interface NewsApiService {

    // 获取动态分类接口
    @GET("/Feed/getFeedType")
    fun requestFeedType(): Observable<String>

    // 动态列表接口
    @GET("/Feed/feedListNight.html")
    fun requestFeedList(
        @Query("type_id") typeId: Int,
        @Query("start") pageIndex: Int,
        @Query("limit") pageSize: Int = 20,
        @Query("area") city: Int = LocationService.areaId
    ): Observable<String>

    // 推荐接口
    @GET("/Feed/getFeedRecommendList")
    fun requestFeedRecommends(
        @Query("id") id: Int,
        @Query("num") num: Int = 20,
        @Query("device_type") deviceType: String = "android"
    ): Observable<String>

    // 广告接口
    @GET("/Feed/getAd.html")
    fun requestAdvertisement(
        @Query("area") city: Int,
        @Query("id") advertisementType: Int
    ): Observable<String>

    // 动态详情
    @GET("/Index/getDetail.html")
    fun requestFeedDetail(
        @Query("id") feedId: Int,
        @Query("token") token: String? = SimpleLocalCache.instance().getCachedUserToken(),
        @Query("device_type") deviceType: String = "android"
    ): Observable<String>

    //获取首页顶部轮播信息
    @GET("/Index/getLunBo.html")
    fun requestBannerUrls(@Query("id") id: Int): Observable<String>

    //获取首页夜聊模块数据
    @GET("/Index/getModel.html")
    fun requestNightRecommends(): Observable<String>

    //获取热搜标签
    @GET("/Index/getHotWord.html")
    fun requestHotSearch(): Observable<String>

    //获取搜索地址
    @GET("/Index/getSearch.html")
    fun requestSearchAddress(): Observable<String>
}
