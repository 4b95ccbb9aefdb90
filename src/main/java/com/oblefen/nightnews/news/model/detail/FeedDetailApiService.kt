/*
 * Declares the Retrofit GET for a feed detail, which returns the body unparsed as an Observable of
 * String.
 */
package com.oblefen.nightnews.news.model.detail

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface FeedDetailApiService {

    @GET("/index.php")
    fun requestFeedDetail(
            @Query("id") id: String,
            @Query("ct") ct: String = "ajax",
            @Query("ac") ac: String = "get_detail"
    ): Observable<String>
}
