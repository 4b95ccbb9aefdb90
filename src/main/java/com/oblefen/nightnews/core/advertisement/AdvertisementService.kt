/*
 * Answers the area id that ad requests carry, read from LocationService on each call.
 */
package com.oblefen.nightnews.core.advertisement

/**
 * The area that ad requests name.
 */
object AdvertisementService {

    fun cityCode(): Int = LocationService.areaId
}
