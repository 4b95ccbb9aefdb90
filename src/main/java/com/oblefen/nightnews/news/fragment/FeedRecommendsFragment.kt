/*
 * Loads feed recommendations for mTypeId inside a feed detail screen. Refresh and load-more are
 * disabled, so the list loads once through loadData. A successful, non-empty result binds the
 * list, loads the ad and asks the host FeedDetailActivity to reveal the section, while a failure
 * shows a toast. Opening another feed from here finishes the host activity.
 */
package com.oblefen.nightnews.news.fragment

import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.news.activity.FeedDetailActivity
import com.oblefen.nightnews.news.model.FeedEntity

/**
 * 新闻推荐页面
 */
class FeedRecommendsFragment : FeedsFragment() {
    override val mEnableRefresh: Boolean
        get() = false
    override val mEnableLoadMore: Boolean
        get() = false

    override val mBrandAdvId: Int
        get() = 12

    override val mGDTCodeId: String = "YOUR_GDT_CODE_ID"

    override fun loadData() {
        bindFeedListFromNetwork(true)
    }

    override fun bindFeedListFromNetwork(isRefresh: Boolean) {
        mNewsApi.getFeedRecommends(mTypeId, bindToLifecycle(), object : ResponseCallback<List<FeedEntity>?>() {
            override fun onSuccess(response: List<FeedEntity>?) {
                // A null or empty result, or a detached fragment, changes nothing, so the host is
                // never asked to reveal the section.
                if (response != null && !response.isEmpty() && !this@FeedRecommendsFragment.isDetached) {
                    bindFeedListData(response, isRefresh)
                    loadAdvertisement()
                    visibleRecommends()
                }
            }

            override fun onFailed(ex: RequestException) {
                if (!this@FeedRecommendsFragment.isDetached) {
                    val message = ex.message
                    if (message != null) toast(message)
                }
            }
        })
    }

    private fun visibleRecommends() {
        if (activity != null) {
            (activity as FeedDetailActivity?)?.visibleFeedRecommends()
        }
    }

    override fun viewFeedDetail(link: String, id: Int) {
        super.viewFeedDetail(link, id)
        // The host is finished after the new detail screen is launched, so the new screen replaces
        // the current one instead of stacking on top of it.
        activity?.finish()
    }
}
