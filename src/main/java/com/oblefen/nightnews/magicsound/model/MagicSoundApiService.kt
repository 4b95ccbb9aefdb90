/*
 * Declares the Retrofit endpoints for magic sound types, albums and collections. Every method
 * returns the raw body as Observable<String>, which the caller parses. Each call also carries a
 * token and a device type through default arguments. The Kotlin caller fills these in at call
 * time, so the token is read from SimpleLocalCache on every request.
 */
package com.oblefen.nightnews.magicsound.model

import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MagicSoundApiService {

    @GET("/MagicSound/getMagicType.html")
    fun requestMagicType(@Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                         @Query("device_type") device: String = "android"
    ): Observable<String>

    @GET("/MagicSound/getMagic.html")
    fun requestMagicAlbums(@Query("id") typeId: Int,
                           @Query("limit") pageSize: Int,
                           @Query("page") pageIndex: Int,
                           @Query("s_id") albumId: Int? = null,
                           @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                           @Query("device_type") device: String = "android"): Observable<String>

    @FormUrlEncoded
    @POST("/MagicSound/postCollection.html")
    fun requestPostCollection(@Field("id") albumIdOrMusicId: Int,
                              @Field("type") type: Int,
                              @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                              @Field("device_type") device: String = "android"): Observable<String>


    @GET("/MagicSound/getCollection.html")
    fun requestMagicCollections(@Query("type") type: Int,
                                @Query("limit") pageSize: Int,
                                @Query("page") pageIndex: Int,
                                @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                                @Query("device_type") device: String = "android"): Observable<String>

    @GET("/MagicSound/delCollection.html")
    fun requestCancelCollection(@Query("id") id: Int,
                                @Query("type") type: Int,
                                @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                                @Query("device_type") device: String = "android"): Observable<String>

}
