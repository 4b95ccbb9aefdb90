/*
 * Builds the news home screen: once the content view is ready it loads the coin image, wires the
 * search and coin buttons, then requests feed types from NewsApi. A non-null response fills
 * mTitles and mFeedFragments in step, discover page first, then attaches a pager adapter and binds
 * the tab layout to the pager. Tab positions are found by matching each fragment's "typeId"
 * argument, so the two lists must stay index-aligned. Until the feed types arrive, the type-id
 * lookup returns 0.
 */
package com.oblefen.nightnews.news

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.adapter.V4FragmentPagerAdapter
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.account.activity.LoginActivity
import com.oblefen.nightnews.mine.activity.TaskCenterActivity
import com.oblefen.nightnews.news.activity.SearchActivity
import com.oblefen.nightnews.news.fragment.DiscoverFragment
import com.oblefen.nightnews.news.fragment.FeedsFragment
import com.oblefen.nightnews.news.model.FeedTypeEntity
import com.oblefen.nightnews.news.model.NewsApi
import kotlinx.android.synthetic.main.fragment_news.*

/**
 * 新闻首页Fragment
 */
class NewsFragment(private val mDefaultSelectedItem: Int = 0) : BasicFragment() {

    override val mLayoutRes = R.layout.fragment_news
    private val mTag = "TreeHoleNewsFragment"
    // Lazy, so activity is read at first use inside onContentReady, not during construction when
    // the fragment has no activity yet.
    private val mNewsApi by lazy { NewsApi(activity) }
    // Index i labels mFeedFragments[i]; both lists are filled only in createFeedTypes.
    private val mTitles: ArrayList<CharSequence> = ArrayList()
    private val mFeedFragments: MutableList<Fragment> = mutableListOf()

    override fun configStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        ImageLoader.loadImgToView(R.drawable.gif_coin, iv_coin)
        observeSearch()
        observeCoin()
        bindFeedType()
    }

    private fun observeSearch() {
        iv_search.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }
    }


    private fun observeCoin() {
        iv_coin.setOnClickListener {
            val localCache = SimpleLocalCache.instance()
            if (localCache.isUserLogin()) {
                // Logged-in users open the task center for a result with request code 101;
                // everyone else is sent to login.
                startActivityForResult(TaskCenterActivity::class.java, 101)
            } else {
                startActivity(LoginActivity::class.java)
            }
        }
    }

    private fun bindFeedType() {
        // The activity cast means the host must be a BasicActivity, otherwise this throws
        // ClassCastException.
        mNewsApi.getFeedType(bindToLifecycle(), object : DefaultCallback<List<FeedTypeEntity>>(activity as BasicActivity) {
            override fun onSuccess(response: List<FeedTypeEntity>?) {
                // On a null response nothing is built and the pager keeps no adapter;
                // createFeedTypes must run before configFeedContainer because the adapter takes
                // mFeedFragments.
                if (response != null) {
                    createFeedTypes(response)
                    configTabLayout()
                    configFeedContainer()
                }
            }
        })
    }

    private fun createFeedTypes(feedTypes: List<FeedTypeEntity>) {
        val discoverText = getString(R.string.discover)
        mTitles.add(discoverText)
        //添加发现页面的
        addDiscoverFragment(discoverText)
        // A "体育" entry gets neither a title nor a fragment, keeping the lists aligned: types [A,
        // 体育, B] give titles [discover, A, B] and pages [Discover, Feeds A, Feeds B].
        feedTypes.forEach {
            if (it.title != "体育") {
                mTitles.add(it.title)
                val bundle = createFeedsBundle(it)
                val feedsFragment = FeedsFragment()
                feedsFragment.arguments = bundle
                mFeedFragments.add(feedsFragment)
            }
        }

    }

    private fun addDiscoverFragment(discoverText: String) {
        // The discover page carries type id 23, so selectItemByTypeId(23) resolves to position 0.
        val bundle = createFeedsBundle(FeedTypeEntity(23, discoverText))
        val discoverFragment = DiscoverFragment()
        discoverFragment.arguments = bundle
        mFeedFragments.add(discoverFragment)
    }

    private fun createFeedsBundle(feedTypeEntity: FeedTypeEntity): Bundle {
        val bundle = Bundle()
        // These keys are what getSelectItemPositionByFeedType reads back.
        bundle.putInt("typeId", feedTypeEntity.id)
        bundle.putString("typeName", feedTypeEntity.title)
        return bundle
    }

    private fun configTabLayout() {
        // For a non-null tab view, the text of its R.id.title TextView is recorded as a click;
        // null views or a missing title are ignored.
        tl_news_type.setLayoutListener { _, view ->
            when (view != null) {
                true -> {
                    val title = view.findViewById<TextView>(R.id.title)

                    title?.let {
                        UserBehaviorCollector.collectNewsTypeTabClickCount(it.text.toString())
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun configFeedContainer() {
        vp_news_container.adapter = V4FragmentPagerAdapter(childFragmentManager, mFeedFragments)
        touchViewPager()
    }

    private fun touchViewPager() {
        tl_news_type.bindViewPager(mTitles, vp_news_container)
        // The constructor value is treated as a type id, not a position.
        val selectItemPositionByFeedType = getSelectItemPositionByFeedType(mDefaultSelectedItem)
        tl_news_type.firstSelected(selectItemPositionByFeedType)
        vp_news_container.currentItem = selectItemPositionByFeedType
    }

    /**
     * 按类型 id 选中对应的标签页
     */
    fun selectItemByTypeId(selectTypeId: Int) {
        val selectItemPositionByFeedType = getSelectItemPositionByFeedType(selectTypeId)
        tl_news_type.selectedBy(selectItemPositionByFeedType)
    }

    // Returns the first page whose "typeId" equals selectTypeId; with ids [23, 5, 8], 8 gives 2.
    // Returns 0 for no match or an empty list, and Bundle.getInt yields 0 for a missing key, so
    // such a page matches id 0.
    private fun getSelectItemPositionByFeedType(selectTypeId: Int): Int {
        if (mFeedFragments.isNotEmpty()) {
            mFeedFragments.size.let {
                for (i in 0 until it) {
                    val bundle = mFeedFragments[i].arguments
                    if (null != bundle && bundle.getInt("typeId") == selectTypeId) {
                        return i
                    }
                }
            }
        }
        return 0
    }
}
