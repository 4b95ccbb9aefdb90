/*
 * Lists the feeds stored in the local feed cache, newest first, on top of the FeedsFragment list
 * with refresh and load-more turned off. loadData and refreshViewHistory both run one Rx chain: it
 * reads and sorts the cache on the io scheduler, then hands the list to the adapter on the main
 * thread. A non-empty result makes the host ViewHistoryActivity set its title's right-hand text.
 * The subscription is disposed in onDestroy.
 */
package com.oblefen.nightnews.mine.fragment

import android.view.View
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.cache.db.DBStoreCache
import com.oblefen.nightnews.mine.activity.ViewHistoryActivity
import com.oblefen.nightnews.news.fragment.FeedsFragment
import com.oblefen.nightnews.news.model.FeedEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 浏览历史类
 */
class ViewHistoryFragment : FeedsFragment() {

    override val mEnableRefresh = false

    override val mEnableLoadMore = false

    override fun loadData() {
        bindFeedListFromBoxCache() // 加载缓存的条目，重新绑定到页面中
    }

    /**
     * Holds the subscription of the most recent load so that onDestroy can dispose it.
     */
    private var mBindCachedFeedsDisposable: Disposable? = null

    /**
     * 重新绑定缓存的新闻
     */
    private fun bindFeedListFromBoxCache() {

        mBindCachedFeedsDisposable = Observable.create<List<FeedEntity>> { emitter ->

            var all = DBStoreCache.feedsCache().all

            //降序排列
            if (all.isNotEmpty()) {

                // Comparing o2 to o1 sorts by cacheTime in descending order: cache times 5, 9, 7
                // become 9, 7, 5.
                all.sortWith(Comparator { o1, o2 ->

                    o2!!.cacheTime.compareTo(o1!!.cacheTime)

                })
            }

            // Emits one list, even an empty one, and never completes; an empty list still reaches
            // bindCacheData and clears the adapter.
            emitter.onNext(all)

        }.compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable -> toast("出现了未知的异常，请稍后再重试吧~") }
                .subscribe { list -> bindCacheData(list) }
    }

    // 绑定缓存的数据
    private fun bindCacheData(cacheData: List<FeedEntity>) {

        // The adapter receives the result of wrapperFeeds, not the raw cache list.
        mAdapter.setNewData(wrapperFeeds(cacheData)) // 重新设置数据

        activity?.let {

            // An empty history leaves the host's title text untouched; a host that is not a
            // ViewHistoryActivity makes the cast throw.
            if (cacheData.isNotEmpty()){

                (activity as ViewHistoryActivity).setTitleRightText()

            }
        }
    }

    /**
     * 刷新浏览记录
     */
    fun refreshViewHistory(){
        bindFeedListFromBoxCache()
    }

    /**
     * 当页面销毁的时候需要处理操作
     */
    override fun onDestroy() {
        disposeDisposable()
        super.onDestroy()
    }

    /**
     * 释放订阅
     */
    private fun disposeDisposable() {
        // Disposes only a subscription that is still live, then clears the field so that a second
        // call does nothing.
        if (mBindCachedFeedsDisposable != null && !mBindCachedFeedsDisposable!!.isDisposed) {
            mBindCachedFeedsDisposable!!.dispose()
        }
        mBindCachedFeedsDisposable = null
    }

    /**
     * Reuses the parent's empty view and only replaces its prompt text with the history message; a
     * null view, or one with no tv_prompt, is returned unchanged.
     */
    override fun createEmptyDataView(): View? {

        val view = super.createEmptyDataView()

        view?.findViewById<TextView>(R.id.tv_prompt)?.setText(R.string.tips_empty_view_history)

        return view
    }

}
