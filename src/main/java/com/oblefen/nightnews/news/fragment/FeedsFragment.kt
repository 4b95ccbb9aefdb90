/*
 * Shows a paged news feed list in a RecyclerView and mixes two kinds of ads into it. A refresh or
 * load-more fetches a page from NewsApi and binds the feeds into the adapter, then asks for ads.
 * Brand ads from the server replace placeholder feed slots directly. GDT native express ads are
 * loaded, rendered and counted through the listener callbacks, and are placed only once every
 * loaded ad has reported success or failure. A 3 second timer ends the refresh animation if no
 * response arrives first, clicking a normal feed stores it in an ObjectBox cache and opens the
 * detail screen, and onDestroy tears down ad views still held by list items.
 */
package com.oblefen.nightnews.news.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.fragment.ListFragment
import com.oblefen.nightnews.core.advertisement.LocationService
import com.oblefen.nightnews.core.cache.db.DBStoreCache
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.helper.rxjava.OnNextObserver
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.news.activity.FeedDetailActivity
import com.oblefen.nightnews.news.model.AdvertisementResponse
import com.oblefen.nightnews.news.model.FeedEntity
import com.oblefen.nightnews.news.model.FeedItemEntity
import com.oblefen.nightnews.news.model.FeedListEntity
import com.oblefen.nightnews.news.model.NewsApi

import io.objectbox.Box
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlin.math.absoluteValue

/**
 * feeds list
 */
open class FeedsFragment : ListFragment<FeedItemEntity>(), BaseQuickAdapter.OnItemClickListener
        , NativeExpressAD.NativeExpressADListener {

    private val mTag = "FeedsFragment"

    companion object {
        /**
         * Bundle argument key that mTypeId reads to pick the feed category.
         */
        const val FEED_TYPE_ID = "typeId"
        const val FEED_TYPE_NAME = "typeName"
    }

    /**
     * default advertisement id
     */
    protected open val mBrandAdvId: Int = 8

    /**
     * enterprise advertisement code id
     */
    protected open val mGDTCodeId: String = "YOUR_GDT_POS_ID"

    // 广告渲染结束数
    private var mAdRenderCompleteNum = 0

    // 本批次加载到的广告数
    private var mAdRenderExpectedNum = 0

    /**
     * feeds of page index
     */
    private var mPageIndex = 0

    /**
     * feeds of page size
     */
    private val mPageSize = 10

    /**
     * feed auto stop animation
     */
    private var mStopAnimationDisposable: Disposable? = null

    // Feed category sent with every page request, resolved once on first access; it is 0 when
    // there are no arguments or the key is absent, because Bundle.getInt defaults to 0.
    protected val mTypeId: Int by lazy {
        arguments?.getInt(FEED_TYPE_ID) ?: 0
    }

    /**
     * feeds network request api
     */
    protected val mNewsApi: NewsApi by lazy {
        NewsApi()
    }

    /**
     * tt advertisement switch status
     */
    private var mTTADAdvStatus = -1

    /**
     * once parse advertisement limit
     */
    private val mAdvertisementLimit = 3

    /**
     * advertisement cache
     */
    private val mAdvertisementCache = mutableListOf<View>()

    /**
     * feeds of record cache
     */
    private val mFeedsCache: Box<FeedEntity> = DBStoreCache.feedsCache()

    // The list is decorated before the first load is scheduled; both configRecyclerView and
    // observeFeedsTouch reach the list through view!!, so they need the fragment view to exist
    // when this runs.
    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        configRecyclerView()
        loadData()
        observeFeedsTouch()
    }

    /**
     * rv_list config
     */
    private fun configRecyclerView() {
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The divider is created and added only when resources() gives a value; otherwise the list
        // has no divider.
        resources()?.let {
            dividerItemDecoration.setDrawable(ColorDrawable(it.getColor(R.color.cEEEEEE)))
            view!!.findViewById<RecyclerView>(R.id.rv_list)
                    .addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * load data
     */
    open fun loadData() {
        // The auto-refresh is posted on the root view's queue with a 100 ms delay, so it runs
        // after the current pass rather than inside onContentReady; nothing is scheduled if
        // mRootView is null.
        mRootView?.postDelayed({
            mRefreshLayout?.autoRefresh()
        }, 100)
    }

    override fun createAdapter(): BaseQuickAdapter<FeedItemEntity, BaseViewHolder> {
        // Starts with an empty mutable list; refresh, load-more and destroy all work on this same
        // backing list through mAdapter.data.
        val adapter = FeedListAdapter(mutableListOf())
        // Without a context createEmptyDataView returns null and the adapter keeps no empty view.
        createEmptyDataView()?.let { adapter.emptyView = it }
        adapter.onItemClickListener = this
        return adapter
    }

    /**
     * create empty data view
     */
    protected open fun createEmptyDataView(): View? {
        // Inflated with a null root, so the layout's own root layout params are not applied at
        // this point.
        return context?.let { LayoutInflater.from(it).inflate(R.layout.layout_empty_view_records, null) }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh and load-more both request the next page and both start the 3 second fallback
        // timer; they differ only in whether the results are prepended or appended.
        bindFeedListFromNetwork(true)
        autoStopAnimation()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        bindFeedListFromNetwork(false)
        autoStopAnimation()
    }

    /**
     * auto stop refresh animation
     */
    private fun autoStopAnimation() {
        // Fallback that ends the refresh and load-more animations after 3 seconds on the main
        // thread, in case the network callback has not done so; a new call replaces the stored
        // handle.
        mStopAnimationDisposable = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    stopLoadDataAnimation()
                }
    }

    /**
     * 销毁自动停止动画操作
     */
    private fun disposeStopAnimationDisposable() {
        // Disposes the pending fallback timer, if any, so it cannot fire again after the
        // animations were already stopped by a response.
        if (mStopAnimationDisposable != null) {
            if (!mStopAnimationDisposable!!.isDisposed) {
                mStopAnimationDisposable?.dispose()
            }
            // Cleared so a repeated call finds nothing to dispose.
            mStopAnimationDisposable = null
        }
    }

    /**
     * 加载feed数据列表
     *
     * @param isRefresh 是否为刷新模式
     */
    protected open fun bindFeedListFromNetwork(isRefresh: Boolean) {
        // The page index is incremented before the request, so the first call asks for page 1, the
        // next for page 2, whether it is a refresh or a load-more.
        mNewsApi.getFeedList(mTypeId, ++mPageIndex, mPageSize, bindToLifecycle()
                , object : ResponseCallback<FeedListEntity>() {
            override fun onSuccess(response: FeedListEntity?) {
                // A null response or a null list skips binding and the ad request, but the
                // animation is still stopped below.
                response?.list?.let {
                    if (!isDetached) {
                        setRefreshTitle(it.size)
                        bindFeedListData(it, isRefresh)
                        // Ads are requested only after the feeds are bound, because both placement
                        // paths scan mAdapter.data for ad slots.
                        loadAdvertisement()
                    }
                }
                stopLoadDataAnimation()
            }

            override fun onFailed(ex: RequestException) {
                if (!isDetached) {
                    ex.message?.let { toast(it) }
                    // Undoes the increment made for this request, so the same page is asked for
                    // again next time.
                    rollbackPageIndexOnRequestFailed()
                }
                stopLoadDataAnimation()
            }
        })
    }

    /**
     * 请求feeds失败，回滚请求页数
     */
    private fun rollbackPageIndexOnRequestFailed() {
        // For example, a failed request for page 3 moves the index from 3 back to 2, and the next
        // call increments it to 3 again.
        if (mPageIndex > -1) {
            mPageIndex -= 1
        }
    }

    /**
     * 停止加载数据动画
     */
    protected fun stopLoadDataAnimation() {
        // The fallback timer is disposed first so it does not call finish again later; the finish
        // calls then end both the refresh and the load-more animation, whichever is running.
        disposeStopAnimationDisposable()
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
    }


    /**
     * set title on refresh success
     */
    private fun setRefreshTitle(feedsSize: Int) {
        // Configures the refresh header's finish state only when resources() gives a value.
        resources()?.let {
            // config refresh header
            mRefreshHeader?.setFinishPadding(it.getDimensionPixelSize(R.dimen.dp_10))
            mRefreshHeader?.setDrawableLeft(it.getDrawable(R.mipmap.ic_refresh))
            mRefreshHeader?.setFinishBackground(it.getDrawable(R.drawable.shape_bg_prompt_refresh_result))
            // The number of feeds just received is formatted into the finish text.
            mRefreshHeader?.setFinishText(getString(R.string.tips_refresh_data_size, feedsSize))
            mRefreshHeader?.setFinishTextColor(it.getColor(R.color.c0E0E0E))
        }
    }

    /**
     * feed list bind to recycler view
     *
     * @param feedEntitys feeds
     * @param isRefresh   bind type
     */
    protected open fun bindFeedListData(feedEntitys: List<FeedEntity>, isRefresh: Boolean) {
        if (isRefresh) {
            val list = mAdapter.data
            // On refresh the new page is inserted at the top of the existing items rather than
            // replacing them, then the whole list is set again.
            list.addAll(0, wrapperFeeds(feedEntitys))
            mAdapter.setNewData(list)
        } else {
            // Load-more appends the new page after the current items.
            mAdapter.addData(wrapperFeeds(feedEntitys))
        }
    }

    /**
     * wrapper feeds to list item type
     */
    protected fun wrapperFeeds(feedEntitys: List<FeedEntity>): List<FeedItemEntity> {
        // Wraps each FeedEntity one to one in a FeedItemEntity in the same order; an empty input
        // gives an empty list.
        val list = mutableListOf<FeedItemEntity>()
        feedEntitys.forEach {
            list.add(FeedItemEntity(it))
        }
        return list
    }

    /**
     * load advertisement data
     */
    protected fun loadAdvertisement() {
        // Once a server response has turned on the union flag, every later call skips the brand
        // request and goes straight to GDT ads.
        if (mTTADAdvStatus == 1) {  // enterprise advertisement
            loadGDTNativeExpressAD()
        } else {
            // Brand ads are requested for the current LocationService area and mBrandAdvId.
            mNewsApi.getAdvertisement(LocationService.areaId, mBrandAdvId, bindToLifecycle()
                    , object : DefaultCallback<AdvertisementResponse>(activity as BasicActivity?) {
                override fun onSuccess(response: AdvertisementResponse?) {
                    response?.let {
                        it.status?.let { status ->
                            if (status.status == 1) { // brand advertisement
                                it.data?.let { data ->
                                    if (data.isNotEmpty()) {
                                        // Brand ads are shown only when status is 1 and the data
                                        // list is not empty.
                                        showBrandAdvertisement(data)
                                    }
                                }
                            }
                            if (status.union_status == 1) { // enterprise advertisement
                                // The union flag is kept for the rest of the fragment's life; the
                                // same response can both show brand ads and start a GDT load.
                                mTTADAdvStatus = 1
                                loadGDTNativeExpressAD()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * show brand advertisement
     */
    private fun showBrandAdvertisement(advertisements: List<AdvertisementResponse.Advertisement>) {
        // Nothing is done when the fragment is detached or the list is empty.
        if (!isDetached && advertisements.isNotEmpty()) {
            val advertisingList = mutableListOf<FeedItemEntity>()
            // 推广文章未取到发布时间，采用label方式
            val label = getString(R.string.advertisement)
            advertisements.forEach {
                val adv = FeedEntity()
                adv.title = it.title                // 广告显示title
                adv.imageurl = it.imageurl          // 广告图片地址
                // The label replaces the publish time and also marks a slot as filled, because the
                // slot search below needs an empty addtime.
                adv.addtime = label                 // 广告标签
                adv.link = it.link                  // 广告h5地址
                advertisingList.add(FeedItemEntity(adv))
            }

            if (advertisingList.size > 0) {
                var index = 0
                // Fills ad slots, items with a nonzero feed_ad_type and an empty addtime, in list
                // order, one ad per slot; with 2 ads and 3 slots, the first two slots get ads and
                // the third stays unchanged.
                mAdapter.data.forEach {
                    it.feedEntity?.let { fit ->
                        if (fit.feed_ad_type != 0 && fit.addtime == "" && index < advertisingList.size) {
                            // The replacement entity keeps the slot's feed_ad_type, so GDT
                            // placement, which also checks feed_ad_type != 0, still treats the
                            // item as an ad slot.
                            advertisingList[index].feedEntity?.feed_ad_type = fit.feed_ad_type
                            it.feedEntity = advertisingList[index].feedEntity
                            index++
                        }
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * gdt广告加载
     */
    private fun loadGDTNativeExpressAD() {
        // Observable.just evaluates its argument at once, so the NativeExpressAD is built on the
        // calling thread; only loadAD runs on a new thread.
        Observable.just(createNativeExpressAd())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(object : OnNextObserver<NativeExpressAD>() {
                    override fun onNext(t: NativeExpressAD) {
                        // Requests up to mAdvertisementLimit ads. showGDTAdOnRenderComplete
                        // waits for as many as were loaded.
                        t.loadAD(mAdvertisementLimit)
                    }
                })
    }

    /**
     * create NativeExpressAD
     */
    private fun createNativeExpressAd(): NativeExpressAD {
        NNLogger.d(mTag, "adv code id: $mGDTCodeId")
        val weakReference = WeakReference(this@FeedsFragment)
        // Full width with automatic height; this fragment is passed as the listener that receives
        // the load and render callbacks below.
        val nativeExpressAD = NativeExpressAD(context?.applicationContext
                , ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", mGDTCodeId, weakReference.get())
        return nativeExpressAD
    }

    override fun onADLoaded(adList: List<NativeExpressADView>?) {
        clearRenderCache()
        // Sets how many render results must arrive before the batch is placed; the render cache is
        // cleared first so results from an earlier batch are not mixed in.
        mAdRenderExpectedNum = adList?.size ?: 0
        // render is posted to the root view's queue so it runs on the main thread, not on the load
        // thread.
        mRootView?.post {
            adList?.forEach { item ->
                item.render()
            }
        }
    }

    override fun onRenderFail(adView: NativeExpressADView?) {
        // A failed render still counts toward completion, so one failure cannot stop the rest of
        // the batch from being placed.
        mAdRenderCompleteNum += 1
        NNLogger.e(mTag, "NativeExpressADListener.onRenderFail", "render ad failed!")
        showGDTAdOnRenderComplete()
    }

    override fun onADExposure(adView: NativeExpressADView?) {
    }

    override fun onADClosed(adView: NativeExpressADView?) {
        // Closing an ad empties its parent container, leaving that list row blank.
        adView?.parent?.let {
            (it as ViewGroup).removeAllViews()
        }
    }

    override fun onADClicked(adView: NativeExpressADView?) {
    }

    override fun onADLeftApplication(adView: NativeExpressADView?) {
    }

    override fun onADOpenOverlay(adView: NativeExpressADView?) {
    }

    override fun onADCloseOverlay(adView: NativeExpressADView?) {
    }

    override fun onNoAD(error: AdError?) {
        // Only logged; counters are left as they are, so nothing is placed for this load.
        NNLogger.e(mTag, "NativeExpressADListener.onNoAD", "errorCode: ${error?.errorCode}"
                + ", errorMessage: ${error?.errorMsg}")
    }

    override fun onRenderSuccess(adView: NativeExpressADView) {
        // The rendered view is kept in arrival order; placement below takes views from this cache
        // in that order.
        mAdRenderCompleteNum += 1
        mAdvertisementCache.add(adView)
        showGDTAdOnRenderComplete()
    }

    /**
     * advertisement render complete
     */
    private fun showGDTAdOnRenderComplete() {
        // When the fragment is detached, the rendered views are discarded instead of placed.
        if (!isDetached) {
            // Places GDT ads only once the render count reaches the number of loaded ads and
            // at least one view rendered. Failures count too, so with 3 loaded ads, 2 successes
            // and 1 failure still reach 3 and place the 2 views.
            if (mAdRenderCompleteNum >= mAdRenderExpectedNum
                    && mAdvertisementCache.isNotEmpty()) {
                var index = 0
                mAdapter.data.forEach {
                    // GDT slots are ad-type items that do not yet hold a union ad view, filled in
                    // list order until the cache runs out.
                    if (it.feedEntity != null && it.feedEntity!!.feed_ad_type != 0
                            && it.unionAdv == null
                            && index < mAdvertisementCache.size) {
                        it.unionAdv = mAdvertisementCache[index]
                        index++
                    }
                }

                mRootView?.post {
                    mAdapter.notifyDataSetChanged()
                }
                mAdapter.notifyDataSetChanged()
                // Resets the counter and cache so the next batch starts from zero.
                clearRenderCache()
            }
        } else clearRenderCache()
    }

    /**
     * clear all render cache
     */
    private fun clearRenderCache() {
        // mAdRenderExpectedNum is left as it is; onADLoaded sets it for each new batch.
        mAdRenderCompleteNum = 0
        mAdvertisementCache.clear()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Union ad rows are ignored on click; only items with a feed entity are cached and opened.
        val item = adapter.getItem(position) as FeedItemEntity
        if (!item.isUnionAdv() && item.feedEntity != null) {
            // collect feed cache
            cacheFeedEntity(item.feedEntity!!)

            UserBehaviorCollector.collectNewsDetailViewCount()
            // Opens the detail screen with the feed's link and its id converted to Int.
            viewFeedDetail(item.feedEntity!!.link, item.feedEntity!!.id.toInt())
        }
    }

    /**
     * view feed details
     */
    protected open fun viewFeedDetail(link: String, feedId: Int) {
        // The detail activity receives the url under "webUrl" and the id under "feedId".
        val bundle = Bundle()
        bundle.putString("webUrl", link)
        bundle.putInt("feedId", feedId)
        startActivity(FeedDetailActivity::class.java, bundle)
    }

    /**
     * Cache feed list item info
     *
     * @param feedEntity current feed
     */
    private fun cacheFeedEntity(feedEntity: FeedEntity) {
        // Stamps the time of viewing before storing the feed in the ObjectBox box.
        feedEntity.cacheTime = System.currentTimeMillis()
        mFeedsCache.put(feedEntity)
    }

    /**
     * Listen for feeds list screen touch start and end positions.
     */
    private fun observeFeedsTouch() {
        // The start position is kept in the closure between events; only ACTION_UP compares it
        // with the end position.
        var touchStartY = 0f
        var touchEndY: Float
        view!!.findViewById<RecyclerView>(R.id.rv_list).setOnTouchListener { _, event ->
            when (event.action) {
                // For example, a touch that starts at y 100 and is released at y 130 has moved 30
                // px, above 20, so it is counted as one slide.
                MotionEvent.ACTION_DOWN -> {
                    touchStartY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    touchEndY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    touchEndY = event.y
                    // if touch moved over 20 px, collect slide data
                    if ((touchStartY - touchEndY).absoluteValue > 20) {
                        UserBehaviorCollector.collectFeedListSlidingCount()
                    }
                }
            }
            // Returns false so the RecyclerView still receives the touch and scrolls normally.
            false
        }
    }

    /**
     * destroy gdt ad resource
     */
    private fun destroyGDTAdResource() {
        // Walks every list item and releases any GDT ad view it holds.
        val iterator = mAdapter.data.iterator()
        while (iterator.hasNext()) {
            val unionAdv = iterator.next().unionAdv
            if (unionAdv is NativeExpressADView) {
                val adView = unionAdv as NativeExpressADView
                adView.parent?.let {
                    (it as ViewGroup).removeAllViews()
                }
                // Each ad view is removed from its container before destroy is called on it.
                adView.destroy()
            }
        }
        // The backing list is cleared afterwards, so the adapter no longer references the
        // destroyed views.
        mAdapter.data.clear()
    }

    override fun onDestroy() {
        // The timer and ad resources are released before the base class's onDestroy runs.
        disposeStopAnimationDisposable()
        destroyGDTAdResource()
        super.onDestroy()
    }

    /**
     * feed list adapter
     */
    class FeedListAdapter(feedList: MutableList<FeedItemEntity>)
        : BaseMultiItemQuickAdapter<FeedItemEntity, BaseViewHolder>(feedList) {

        private val mTag = "FeedListAdapter"

        init {
            // Maps each item view type to its layout: -1 empty, 0 text only, 1 one image, 2 three
            // images, 3 union ad container.
            addItemType(-1, R.layout.layout_empty)
            addItemType(0, R.layout.item_image_empty)
            addItemType(1, R.layout.item_feed_list_1img)
            addItemType(2, R.layout.item_feed_list_3img)
            addItemType(3, R.layout.item_feed_list_adv)
        }

        /**
         * Binds by view type; type -1 has no binding, and types 0 to 2 do nothing when the item
         * has no feed entity.
         */
        override fun convert(helper: BaseViewHolder, item: FeedItemEntity) {
            when (helper.itemViewType) {
                0 -> {
                    item.feedEntity?.let {
                        helper.setText(R.id.tv_ad_title, it.title)
                        helper.setText(R.id.tv_resource_time, it.addtime)
                    }
                }
                1 -> {
                    item.feedEntity?.let {
                        helper.setText(R.id.tv_ad_title, it.title)
                        helper.setText(R.id.tv_resource_time, it.addtime)
                        val imgUrl = it.imageurl
                        // Single-image rows use only the first image url, so imageurl must have at
                        // least one entry.
                        ImageLoader.loadImgToView(imgUrl[0], helper.getView<ImageView>(R.id.iv_ad1))
                    }
                }
                2 -> {
                    item.feedEntity?.let {
                        helper.setText(R.id.tv_ad_title, it.title)
                        val imgUrl = it.imageurl
                        ImageLoader.loadImgToView(imgUrl[0], helper.getView<ImageView>(R.id.iv_ad1))
                        ImageLoader.loadImgToView(imgUrl[1], helper.getView<ImageView>(R.id.iv_ad2))
                        // Three-image rows read indexes 0 to 2, so imageurl must have at least
                        // three entries.
                        ImageLoader.loadImgToView(imgUrl[2], helper.getView<ImageView>(R.id.iv_ad3))
                        helper.setText(R.id.tv_resource_time, it.addtime)
                    }
                }
                3 -> {
                    // An ad view can have only one parent, so it is detached from any earlier row
                    // and the container is emptied before the view is added again.
                    if (helper.itemView is ViewGroup) {
                        item.unionAdv?.let {
                            (it.parent as? ViewGroup)?.removeAllViews()
                        }
                        (helper.itemView as ViewGroup).removeAllViews()
                        (helper.itemView as ViewGroup).addView(item.unionAdv)
                    }
                }
            }
        }
    }

}
