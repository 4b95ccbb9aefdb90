/*
 * Holds the single area id that AdvertisementService.cityCode reads.
 */
package com.oblefen.nightnews.core.advertisement

import android.content.Context

/**
 * The area that area-targeted requests (ads, feeds) name. No area lookup service is at hand, so
 * install and requestLocation find nothing and the area stays 0, which the server takes as every
 * area.
 */
object LocationService {

    var areaId: Int = 0
        /**
         * Only this object may change it; all other code only reads it.
         */
        private set

    fun install(context: Context) {
    }

    fun requestLocation() {
    }
}
