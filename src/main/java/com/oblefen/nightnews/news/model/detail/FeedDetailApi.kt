/*
 * Fetches the detail of one feed item. getFeedDetail builds the Retrofit call through
 * FeedDetailApiService and passes it to the inherited request, together with the caller's
 * lifecycle transformer and the callback wrapped in FeedDetailCallBack.
 */
package com.oblefen.nightnews.news.model.detail

import android.content.Context
import com.trello.rxlifecycle2.LifecycleTransformer
import com.oblefen.nightnews.basic.widget.dialog.DefaultHttpProgress
import com.oblefen.nightnews.core.network.request.ApiRequest
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.network.request.HttpRequest
import com.oblefen.nightnews.news.model.FeedDetailEntity

/**
 * A DefaultHttpProgress is handed to ApiRequest only when a context is given; a null context
 * passes null.
 */
class FeedDetailApi(context: Context?) : ApiRequest(context?.let { DefaultHttpProgress(it) }) {

    // The service is built once per FeedDetailApi instance against the fixed base URL, and every
    // getFeedDetail call reuses it.
    private val feedDetailApiService =
        HttpRequest<Any>().buildApiService(FeedDetailApiService::class.java, "http://feed.example")

    fun getFeedDetail(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<FeedDetailEntity?>, feedId: String) {
        request(feedDetailApiService.requestFeedDetail(feedId), lifecycleTransformer, FeedDetailCallBack(callback))
    }
}
