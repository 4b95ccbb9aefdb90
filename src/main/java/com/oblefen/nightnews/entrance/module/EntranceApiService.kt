/*
 * Declares three GET endpoints whose replies come back as raw Observable<String> bodies; each
 * sends device_type as a query parameter, defaulting to android.
 */
package com.oblefen.nightnews.entrance.module

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface EntranceApiService {

    /**
     * 检测当前版本是否需要升级
     */
    @GET("/index/versionDetection.html")
    fun requestCheckVersion(@Query("device_type") deviceType: String = "android") : Observable<String>

    /**
     * 获取夜间模式首页入口列表
     */
    @GET("/Index/modelStatus.html")
    fun requestNightModeHomePage(@Query("device_type") deviceType: String = "android") : Observable<String>

    /**
     * 获取主导航配置
     */
    @GET("/index/getAndroid.html")
    fun requestNavigationConfig(@Query("device_type") deviceType: String = "android") : Observable<String>
}
