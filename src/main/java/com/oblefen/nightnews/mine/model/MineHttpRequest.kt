/*
 * Builds the MineApiService client by passing its interface class and a fixed base address to the
 * inherited buildApiService.
 */
package com.oblefen.nightnews.mine.model

import com.oblefen.nightnews.core.network.request.HttpRequest
import com.oblefen.nightnews.mine.account.model.MineApiService

class MineHttpRequest : HttpRequest<MineApiService>() {


    fun createApiService(): MineApiService {
        return super.buildApiService(MineApiService::class.java, "http://story.example")
    }
}
