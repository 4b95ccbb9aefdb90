/*
 * Shows one feed list fixed to typeId 23, with refresh and load-more turned off. Each load goes
 * straight to the network through bindFeedListFromNetwork(true), and every bind also stops the
 * parent DiscoverFragment's animation.
 */
package com.oblefen.nightnews.news.fragment

import android.os.Bundle

import com.oblefen.nightnews.news.model.FeedEntity

class TodayHotFragment : FeedsFragment() {

    override val mEnableRefresh: Boolean = false

    override val mEnableLoadMore: Boolean = false

    override fun onContentReady(savedInstanceState: Bundle?) {
        arguments?.apply {
            // Written before super.onContentReady so the value is in place for the base setup; if
            // arguments is null, nothing is set.
            putInt("typeId", 23)
        }
        super.onContentReady(savedInstanceState)
    }

    override fun loadData() {
        bindFeedListFromNetwork(true)
    }

    override fun bindFeedListData(feedEntitys: List<FeedEntity>, isRefresh: Boolean) {
        super.bindFeedListData(feedEntitys, isRefresh)
        // Assumes the parent is a DiscoverFragment, since any other parent type makes this cast
        // fail.
        parentFragment?.let {
            (it as DiscoverFragment).stopAnimation()
        }
    }

}
