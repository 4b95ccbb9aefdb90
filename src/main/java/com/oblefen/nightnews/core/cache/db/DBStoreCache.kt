/*
 * Opens one ObjectBox store for the app on first use and hands out its boxes.
 */
package com.oblefen.nightnews.core.cache.db

import android.content.Context
import com.oblefen.nightnews.news.model.FeedEntity
import com.oblefen.nightnews.news.model.MyObjectBox
import io.objectbox.Box
import io.objectbox.BoxStore

/**
 * The app's ObjectBox store; it opens on first use, in the app's files folder.
 */
object DBStoreCache {

    private lateinit var mContext: Context

    /**
     * Built on the first box request, which needs install to have run first, or reading mContext
     * throws.
     */
    private val mBoxStore: BoxStore by lazy { MyObjectBox.builder().androidContext(mContext).build() }

    fun install(context: Context) {
        // Only the application context is kept, so the store holds on to no activity.
        mContext = context.applicationContext
    }

    /**
     * Feeds the user opened (view history).
     */
    fun feedsCache(): Box<FeedEntity> = mBoxStore.boxFor(FeedEntity::class.java)
}
