/*
 * Wraps the three entrance endpoints for callers: each method takes an Observable<String> from the
 * Retrofit service and hands it to the inherited request, together with the caller's lifecycle
 * transformer and a parser built from the callback and the target entity class. The parser, not
 * the caller, is what turns the raw reply into the type the callback receives.
 */
package com.oblefen.nightnews.entrance.module

import com.trello.rxlifecycle2.LifecycleTransformer
import com.oblefen.nightnews.basic.responseparse.DefaultListResponseParse
import com.oblefen.nightnews.basic.responseparse.DefaultResponseParse
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.network.request.ApiRequest
import com.oblefen.nightnews.core.network.request.HttpRequest

class EntranceApi: ApiRequest(){

    /**
     * Built once per EntranceApi instance against a fixed base URL; the service paths begin with a
     * slash, so Retrofit resolves them from the host root.
     */
    private val entranceApiService : EntranceApiService = HttpRequest<EntranceApiService>().buildApiService(EntranceApiService::class.java,"http://api.example")

    fun checkVersion(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<CheckVersionEntity>){
        request(entranceApiService.requestCheckVersion(),lifecycleTransformer, DefaultResponseParse(callback,CheckVersionEntity::class.java))
    }

    fun getNightHomePages(lifecycleTransformer: LifecycleTransformer<String>,callback: ResponseCallback<List<NightHomePageEntity>>){
        // Uses the list parser because this reply is a list, and passes false as an extra request
        // argument that the other two calls leave at its default.
        request(entranceApiService.requestNightModeHomePage(),lifecycleTransformer,DefaultListResponseParse(callback,NightHomePageEntity::class.java),false)
    }

    fun getMainNavigationConfig(lifecycleTransformer: LifecycleTransformer<String>,callback: ResponseCallback<MainNavigationEntity>){
        request(entranceApiService.requestNavigationConfig(),lifecycleTransformer, DefaultResponseParse(callback,MainNavigationEntity::class.java))
    }
}
