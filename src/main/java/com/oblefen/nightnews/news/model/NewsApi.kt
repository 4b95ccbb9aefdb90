/*
 * Wraps each endpoint of NewsApiService in a method that takes a lifecycle transformer and a typed
 * callback. Each method gets the raw string Observable from the service, pairs the callback with a
 * parser for the expected model class, and hands both to the inherited request. Endpoints that
 * return arrays use DefaultListResponseParse with the element class. Single-object endpoints use
 * DefaultResponseParse. A DefaultHttpProgress is created only when a Context is passed to the
 * constructor; otherwise progress is null.
 */
package com.oblefen.nightnews.news.model

import android.content.Context
import com.trello.rxlifecycle2.LifecycleTransformer
import com.oblefen.nightnews.basic.responseparse.DefaultListResponseParse
import com.oblefen.nightnews.basic.responseparse.DefaultResponseParse
import com.oblefen.nightnews.basic.widget.dialog.DefaultHttpProgress
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.network.request.ApiRequest
import com.oblefen.nightnews.core.network.request.HttpRequest

/**
 * 信息接口
 */
class NewsApi(context: Context? = null) : ApiRequest(
    progress = context?.let { DefaultHttpProgress(it) }
) {

    // Built once per NewsApi instance. Every service path starts with "/", so Retrofit resolves it
    // against the host root of this base URL.
    private val newsApiService: NewsApiService = HttpRequest<NewsApiService>()
        .buildApiService(NewsApiService::class.java, "https://api.example")

    fun getFeedType(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<List<FeedTypeEntity>>
    ) {
        val observable = newsApiService.requestFeedType()
        // The response is an array, so the list parser gets the element class FeedTypeEntity
        // rather than a List type.
        val parse = DefaultListResponseParse(callback, FeedTypeEntity::class.java)
        request(observable, lifecycleTransformer, parse)
    }

    // pageSize is passed explicitly, so the service default of 20 is not used. The area query
    // still comes from the service default, LocationService.areaId, which is read on each call.
    fun getFeedList(
        typeId: Int,
        pageIndex: Int,
        pageSize: Int,
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<FeedListEntity>
    ) {
        val observable = newsApiService.requestFeedList(typeId, pageIndex, pageSize)
        val parse = DefaultResponseParse(callback, FeedListEntity::class.java)
        // Unlike most methods here, this one and getFeedRecommends pass false as the fourth
        // argument of request instead of using its default.
        request(observable, lifecycleTransformer, parse, false)
    }

    fun getFeedRecommends(
        feedId: Int,
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<List<FeedEntity>>
    ) {
        // Only the id is sent from here; the service defaults add num=20 and device_type=android.
        val observable = newsApiService.requestFeedRecommends(feedId)
        val parse = DefaultListResponseParse(callback, FeedEntity::class.java)
        request(observable, lifecycleTransformer, parse, false)
    }

    fun getAdvertisement(
        cityId: Int,
        advType: Int,
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<AdvertisementResponse>
    ) {
        // cityId becomes the area query parameter and advType becomes the id query parameter.
        val observable = newsApiService.requestAdvertisement(cityId, advType)
        val parse = DefaultResponseParse(callback, AdvertisementResponse::class.java)
        request(observable, lifecycleTransformer, parse)
    }

    fun getFeedDetail(
        feedId: Int,
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<FeedDetailEntity>
    ) {
        // The service default appends the cached user token and device_type=android. When the
        // token is null, Retrofit leaves the token parameter out.
        val observable = newsApiService.requestFeedDetail(feedId)
        val parse = DefaultResponseParse(callback, FeedDetailEntity::class.java)
        request(observable, lifecycleTransformer, parse)
    }

    fun getBannerUrls(
        id: Int,
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<List<BannerEntity>>
    ) {
        val observable = newsApiService.requestBannerUrls(id)
        val parse = DefaultListResponseParse(callback, BannerEntity::class.java)
        request(observable, lifecycleTransformer, parse)
    }

    fun getNightRecommends(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<List<NightRecommendsEntity>>
    ) {
        val observable = newsApiService.requestNightRecommends()
        val parse = DefaultListResponseParse(callback, NightRecommendsEntity::class.java)
        request(observable, lifecycleTransformer, parse)
    }


    fun getHotSearch(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<List<HotSearchEntity>>
    ) {
        // The hot words arrive as an array, and each element is parsed into a HotSearchEntity
        // holding one name.
        val observable = newsApiService.requestHotSearch()
        val parse = DefaultListResponseParse(callback, HotSearchEntity::class.java)
        request(observable, lifecycleTransformer, parse)
    }

    fun getSearchAddress(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<SearchAddress>
    ) {
        val observable = newsApiService.requestSearchAddress()
        val parse = DefaultResponseParse(callback, SearchAddress::class.java)
        request(observable, lifecycleTransformer, parse)
    }
}
