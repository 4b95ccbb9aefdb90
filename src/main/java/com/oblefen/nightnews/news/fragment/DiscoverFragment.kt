/*
 * Fills a discovery screen from three separate network calls: a rotating banner with a page
 * indicator, a three-column recommendation grid, and an optional single advertisement.
 * Pull-to-refresh reloads all three. Banner clicks and grid clicks go through one dispatcher that
 * maps an item type to a detail screen, the login screen or a web page, and each click logs an
 * analytics event. Refresh and load-more are also forwarded to a child TodayHotFragment in the
 * layout. A three-second timer ends the spinner animations if stopAnimation has not already done
 * so, and banner auto-play follows onResume and onPause.
 */
package com.oblefen.nightnews.news.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.stx.xhb.xbanner.XBanner
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.MainActivity
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.core.advertisement.LocationService
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.account.activity.LoginActivity
import com.oblefen.nightnews.news.activity.FeedDetailActivity
import com.oblefen.nightnews.news.model.AdvertisementResponse
import com.oblefen.nightnews.news.model.BannerEntity
import com.oblefen.nightnews.news.model.NewsApi
import com.oblefen.nightnews.news.model.NightRecommendsEntity
import com.oblefen.nightnews.news.widget.BannerIndicator
import com.oblefen.nightnews.nightmode.treehole.activity.TreeHoleDetailActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_discover.*

class DiscoverFragment : BasicFragment(), BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    // Holds the pending three-second fallback timer so stopAnimation and onDestroy can cancel it;
    // null means no timer is held.
    private var mStopAnimationDisposable: Disposable? = null

    override val mLayoutRes: Int = R.layout.fragment_discover

    // Created on first use and shared by the banner, recommendation and advertisement requests.
    private val mNewsApi by lazy {
        NewsApi()
    }

    // Listeners and banner click handling are wired before the first load, so the views can react
    // when data arrives. Auto load-more is off, so load-more runs only when the user pulls up.
    override fun onContentReady(savedInstanceState: Bundle?) {
        srl_container.setOnRefreshListener(this)
        srl_container.setOnLoadMoreListener(this)
        srl_container.setEnableAutoLoadMore(false)
        observeBannerClick()

        loadData()
    }

    // The three requests run independently, and each success updates only its own section, so one
    // failed request leaves the other sections working.
    private fun loadData() {
        loadBanner()
        loadNightRecommends()
        loadAdvertisement()

    }

    override fun onResume() {
        super.onResume()
        cb_banner.startAutoPlay()
    }

    // Reloads this fragment's sections and asks the child fragment to reload its own list. The
    // child is looked up by its container id and is skipped when it is not there.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
        val contentFrag = childFragmentManager.findFragmentById(R.id.f_today_recommends)
        if (contentFrag != null) {
            (contentFrag as TodayHotFragment).loadData()
        }

        // Fallback so the refresh spinner ends within three seconds even if stopAnimation is never
        // called.
        autoStopAnimation()
    }


    // This fragment has no paging of its own, so load-more is handed entirely to the child
    // fragment.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val contentFrag = childFragmentManager.findFragmentById(R.id.f_today_recommends)
        if (contentFrag != null) {
            (contentFrag as TodayHotFragment).onLoadMore(refreshLayout)
        }
        autoStopAnimation()
    }

    // Public so code outside this class can end both animations. It cancels the fallback timer
    // first so the timer does not fire again later.
    fun stopAnimation() {
        disposeStopAnimationDisposable()
        srl_container.finishRefresh()
        srl_container.finishLoadMore()
    }

    private fun autoStopAnimation() {
        // Emits once after three seconds and is observed on the main thread, because finishRefresh
        // and finishLoadMore touch views.
        mStopAnimationDisposable = Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                stopAnimation()
            }
    }

    private fun disposeStopAnimationDisposable() {
        if (mStopAnimationDisposable != null) {
            // Disposes only a timer that is still live, then clears the field so a repeated call
            // does nothing.
            if (!mStopAnimationDisposable?.isDisposed!!) mStopAnimationDisposable?.dispose()
            mStopAnimationDisposable = null
        }
    }

    private fun loadBanner() {
        val provider = bindToLifecycle<String>()
        mNewsApi.getBannerUrls(1, provider, object : DefaultCallback<List<BannerEntity>?>(activity as BasicActivity?) {
            override fun onSuccess(response: List<BannerEntity>?) {
                // A null response leaves the banner unchanged.
                if (response != null) {
                    startBanner(response)
                }
            }
        })
    }

    // Setting the data replaces the banner pages. The indicator is then rebuilt to the same count,
    // so for 5 banners the indicator gets a count of 5 and page index 2 selects indicator index 2.
    private fun startBanner(list: List<BannerEntity>) {
        cb_banner.setBannerData(R.layout.item_discover_banner, list)
        cb_banner.loadImage(XBanner.XBannerAdapter { _, model, view, _ ->
            val url = (model as BannerEntity).cover
            ImageLoader.loadRoundedCornersToView(url, view as ImageView, 4)
        })
        installBannerIndicator(list.size)

    }

    private fun installBannerIndicator(size: Int) {
        // Old indicator children are removed first, so a refresh with a different banner count
        // does not leave stale entries behind.
        bi_indicator.removeAllViews()
        bi_indicator.setIndicatorCount(size)
        cb_banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only page selection matters here; the banner's page index is passed straight to the
            // indicator.
            override fun onPageSelected(position: Int) {
                bi_indicator.select(position)
            }

        })
    }

    private fun observeBannerClick() {
        cb_banner.setOnItemClickListener { _, model, _, position ->
            model as BannerEntity
            viewDetailByTypeWithId(model.type, model.m_id, model.link)
            // The banner position is zero-based, so the event label reports 1 for the first item.
            MobclickAgent.onEvent(context, "News_RotationPic", "位置顺序：${position + 1}")
        }


    }

    // Type 1 opens feed detail with the id under "feedId". Type 2 opens tree-hole detail with
    // "holeId" if the user is logged in. Type 3 asks the host activity to show its sound fragment.
    // Logged-out users who click type 2 or type 3 are sent to login. Type 4 opens the link in
    // WebActivity only when the link is non-empty. Any other type does nothing.
    private fun viewDetailByTypeWithId(type: Int, bannerId: Int, link: String?) {
        val simpleLocalCache = SimpleLocalCache.instance()
        val isLogin = simpleLocalCache.isUserLogin()
        var clazz: Class<*>? = null
        val bundle = Bundle()
        when (type) {
            1 -> {
                clazz = FeedDetailActivity::class.java
                bundle.putInt("feedId", bannerId)
            }
            2 -> {
                if (isLogin) {
                    clazz = TreeHoleDetailActivity::class.java
                    bundle.putInt("holeId", bannerId)
                } else {
                    // The login screen gets an empty bundle, so the target id is not carried over.
                    clazz = LoginActivity::class.java
                }
            }
            3 -> {
                if (isLogin) {
                    // This branch shows a fragment inside the host instead of launching an
                    // activity, so clazz stays null and no launch follows. The cast below requires
                    // the host to be MainActivity.
                    if (activity != null) {
                        (activity as MainActivity).showMagicSoundFragment()
                    }
                } else {
                    clazz = LoginActivity::class.java
                }
            }
            4 -> {
                if (!TextUtils.isEmpty(link)) {
                    clazz = WebActivity::class.java
                    bundle.putString("webUrl", link)
                }
            }
        }

        // clazz is null when no branch chose a screen, as with an unknown type or an empty type-4
        // link.
        if (clazz != null) {
            startActivity(clazz, bundle)
        }

    }

    private fun loadNightRecommends() {
        val provider = bindToLifecycle<String>()
        mNewsApi.getNightRecommends(provider, object : DefaultCallback<List<NightRecommendsEntity>?>(activity as BasicActivity?) {
            override fun onSuccess(response: List<NightRecommendsEntity>?) {
                if (response != null) {
                    bindNightRecommends(response)
                }
            }
        })

    }

    // The first bind creates the grid layout and the adapter. Later binds, such as after a
    // refresh, reuse the adapter and replace its data through setNewData.
    private fun bindNightRecommends(recommends: List<NightRecommendsEntity>) {
        if (rv_recommends.layoutManager == null) {
            rv_recommends.layoutManager = GridLayoutManager(context, 3)
        }

        if (rv_recommends.adapter == null) {
            val adapter = RecommendsAdapter(recommends)
            adapter.setOnItemClickListener(this)
            adapter.bindToRecyclerView(this.rv_recommends)
        } else {
            val adapter = rv_recommends.adapter as RecommendsAdapter
            adapter.setNewData(recommends)
        }
    }

    // Grid clicks use the same type dispatcher as banner clicks. The entity is read from the
    // adapter at the clicked position, and the event label is one-based.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val entity = adapter.getItem(position) as NightRecommendsEntity
        this.viewDetailByTypeWithId(entity.type, entity.m_id, entity.link)
        MobclickAgent.onEvent(context, "News_NightRecommendation", "位置顺序：${position + 1}")
    }

    class RecommendsAdapter(recommends: List<NightRecommendsEntity>) :
        BaseQuickAdapter<NightRecommendsEntity, BaseViewHolder>(R.layout.item_news_recommends, recommends) {

        /**
         * Each grid cell shows the item's cover image with rounded corners and its name.
         */
        override fun convert(helper: BaseViewHolder, item: NightRecommendsEntity) {
            val url = item.cover
            val view = helper.getView<ImageView>(R.id.iv_image)!!
            ImageLoader.loadRoundedCornersToView(url, view, 4, true)
            helper.setText(R.id.tv_name, item.name)
        }

    }


    //===================================广告 ( start )==========================================
    private fun loadAdvertisement() {
        // The area id is read from LocationService each time a request is made.
        val areaId = LocationService.areaId
        val provider = bindToLifecycle<String>()
        val positionId = 54//广告分类id
        mNewsApi.getAdvertisement(areaId, positionId, provider, object : DefaultCallback<AdvertisementResponse?>(activity as BasicActivity?) {
            override fun onSuccess(response: AdvertisementResponse?) {
                // The ad is shown only when the status is 1 and the first ad has at least one
                // image URL. In every other case g_adv is left as it was.
                if (response != null && response.status?.status == 1 && response.data != null && !response.data!!.isEmpty() && !response.data!![0].imageurl!!.isEmpty()) {
                    showAdvertisement(response.data!![0])
                }
            }
        })
    }

    private fun showAdvertisement(adv: AdvertisementResponse.Advertisement) {
        // Only the first image URL of the first ad is used.
        val url = adv.imageurl!![0]
        ImageLoader.loadRoundedCornersToView(url, this.iv_adv, 4)
        // The ad group becomes visible here. Tapping tv_adv hides it again, and nothing else shows
        // it until another successful load.
        this.g_adv!!.visibility = View.VISIBLE
        observeAdvClose()
        observeAdvClick(adv.link)
    }

    private fun observeAdvClick(link: String?) {
        this.iv_adv!!.setOnClickListener {
            openWebViewWithLink(link)
            MobclickAgent.onEvent(context, "Advertisement_7_PersonalCenter_BigPicture", "品牌广告")
        }
    }

    // For a null or empty link nothing opens, but the click event is still logged by the caller.
    private fun openWebViewWithLink(link: String?) {
        if (!TextUtils.isEmpty(link)) {
            val bundle = Bundle()
            bundle.putString("webUrl", link)
            startActivity(WebActivity::class.java, bundle)
        }
    }

    private fun observeAdvClose() {
        this.tv_adv!!.setOnClickListener {
            g_adv!!.visibility = View.GONE
        }
    }
    //===================================广告 ( end )==========================================

    override fun onPause() {
        super.onPause()
        // Auto-play stops while the fragment is paused and restarts in onResume.
        cb_banner.stopAutoPlay()
    }

    override fun onDestroy() {
        // The pending timer is cancelled before teardown so it cannot call finishRefresh after the
        // fragment is destroyed.
        disposeStopAnimationDisposable()
        super.onDestroy()
    }
}
