/*
 * Presents a search page: typed keywords, cached history entries and server-provided hot-search
 * terms all funnel into openBaiDuWithKeyWord, which opens WebActivity and records the keyword in
 * SimpleLocalCache. onContentReady wires the listeners and starts two network loads through
 * mNewsApi: one fills the hot-search list, the other replaces the base search URL. History is
 * reloaded in onResume rather than at creation, so keywords cached during a search show up when
 * the user comes back to this screen. Both lists share one click handler, which tells them apart
 * by adapter type.
 */
package com.oblefen.nightnews.news.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.news.model.HotSearchEntity
import com.oblefen.nightnews.news.model.NewsApi
import com.oblefen.nightnews.news.model.SearchAddress

import kotlinx.android.synthetic.main.activity_search.*

import kotlin.TypeCastException

class SearchActivity : BasicActivity(), BaseQuickAdapter.OnItemClickListener {

    override val mLayoutRes: Int = R.layout.activity_search

    private val mNewsApi: NewsApi by lazy {
        NewsApi()
    }

    override fun configStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.cF5F5F5).statusBarDarkFont(true).init()
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        observeBack()//监听返回键
        observeEditText()//监听搜索框
        observeSearch()//监听搜索
        observeClearSearchHistory()//监听清理搜索记录
        configRecyclerView()//配置RV
        loadHotSearchWord()//加载热搜
        loadSearchAddress()//加载搜索地址
    }

    override fun onResume() {
        super.onResume()
        loadSearchHistory()
    }

    /**
     * 监听返回
     */
    private fun observeBack() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    /**
     * 监听输入
     */
    private fun observeEditText() {
        // The listener fires for send or done actions, or for a hardware Enter only on its
        // key-down event, so one press searches once and not again on key-up.
        et_search.setOnEditorActionListener { _, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN)) {
                val keyWord = et_search.text.toString()
                if (!TextUtils.isEmpty(keyWord)) {
                    openBaiDuWithKeyWord(keyWord)
                }
            }
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs after the search starts.
            return@setOnEditorActionListener false
        }
    }

    /**
     * 搜索
     */
    private fun observeSearch() {
        iv_search.setOnClickListener {
            val keyWord = et_search.text.toString()
            if (!TextUtils.isEmpty(keyWord)) {
                openBaiDuWithKeyWord(keyWord)
            }
        }
    }

    /**
     * 清理搜索记录
     */
    private fun observeClearSearchHistory() {
        iv_clear_search_history.setOnClickListener {
            SimpleLocalCache.instance().clearNewsSearchHistory()
            // Only the group is hidden; the adapter keeps its old list until loadSearchHistory
            // runs again on the next resume.
            g_search_history.visibility = View.GONE
        }
    }

    /**
     * 配置recyclerview
     */
    private fun configRecyclerView() {
        // The same divider instance is added to both lists, so both get identical separators.
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ColorDrawable(resources.getColor(R.color.cEEEEEE)))
        rv_search_history.addItemDecoration(divider)
        rv_hot_search.addItemDecoration(divider)
    }

    /**
     * 加载历史记录
     */
    private fun loadSearchHistory() {
        val history = SimpleLocalCache.instance().getCachedNewsSearchHistory()
        // With no cached history the method returns without touching the group's visibility, so
        // the group keeps whatever state the layout or the clear button left it in.
        if (history == null || history.isEmpty()) {
            return
        }

        // A new adapter is built on each resume, so the list always reflects the cache as it is at
        // that moment.
        rv_search_history.layoutManager = LinearLayoutManager(this)
        rv_search_history.adapter = HistoryAdapter(history).apply {
            setOnItemClickListener(this@SearchActivity)
        }
        g_search_history.visibility = View.VISIBLE
    }

    /**
     * 搜索记录与热搜点击监听
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (adapter is HistoryAdapter) {
            // A null history entry raises TypeCastException, while a null hot-search entry below
            // is silently skipped.
            openBaiDuWithKeyWord(adapter.getItem(position) ?: throw TypeCastException("null cannot be cast to non-null type kotlin.String"))
        } else if (adapter is HotSearchAdapter) {
            val keyword = adapter.getItem(position)
            keyword?.run {
                openBaiDuWithKeyWord(this.name)
            }
        }
    }

    /**
     * 加载热搜
     */
    private fun loadHotSearchWord() {
        mNewsApi.getHotSearch(bindToLifecycle(), object : DefaultCallback<List<HotSearchEntity>>(this) {
            override fun onSuccess(response: List<HotSearchEntity>?) {
                // A null response leaves the hot-search list without an adapter.
                response?.let {
                    bindHotSearch(response)
                }
            }
        })
    }

    /**
     * 设置热搜
     */
    private fun bindHotSearch(hotSearchEntitys: List<HotSearchEntity>) {
        rv_hot_search.layoutManager = LinearLayoutManager(this)
        rv_hot_search.adapter = HotSearchAdapter(hotSearchEntitys).apply {
            setOnItemClickListener(this@SearchActivity)
        }
    }

    /**
     * This default prefix is used until loadSearchAddress succeeds; a search made before then, or
     * after that request fails, uses it.
     */
    private var mSearchAddress = "https://m.baidu.com/s?word="

    /**
     * 加载搜索地址
     */
    private fun loadSearchAddress() {
        mNewsApi.getSearchAddress(bindToLifecycle(), object : DefaultCallback<SearchAddress>(this) {
            override fun onSuccess(response: SearchAddress?) {
                response?.let {
                    // The server URL replaces the default prefix, and the keyword is appended to
                    // it directly, e.g. prefix plus "news" gives the prefix followed by "news".
                    mSearchAddress = response.url
                }
            }
        })
    }

    /**
     * 关键词搜索
     */
    private fun openBaiDuWithKeyWord(keyWord: String) {
        if (!TextUtils.isEmpty(keyWord)) {
            val bundle = Bundle().apply {
                putString("webUrl", mSearchAddress + keyWord)
            }
            // The keyword is cached only after WebActivity is started, and onResume reads it back
            // when the user returns.
            startActivity(WebActivity::class.java, bundle)
            SimpleLocalCache.instance().cacheNewsSearchHistory(keyWord)
        }
    }

    /**
     * 历史记录适配器
     */
    class HistoryAdapter(historys: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_news_search_history, historys) {
        override fun convert(helper: BaseViewHolder, item: String) {
            (helper.itemView as TextView).text = item
        }
    }

    /**
     * 热搜适配器
     */
    class HotSearchAdapter(hotSearchEntitys: List<HotSearchEntity>) : BaseQuickAdapter<HotSearchEntity, BaseViewHolder>(R.layout.item_news_hot_search, hotSearchEntitys) {
        override fun convert(helper: BaseViewHolder, item: HotSearchEntity) {
            // Rank is the 1-based layout position, so position 0 gives rank 1 and position 4 gives
            // rank 5.
            val index = helper.layoutPosition + 1

            // Ranks 1 to 3 show a badge image with empty text instead of a number.
            when (index) {
                1 -> {
                    helper.setBackgroundRes(R.id.tv_line_number, R.mipmap.ic_news_hot_search_top1)
                    helper.setText(R.id.tv_line_number, "")
                }
                2 -> {
                    helper.setBackgroundRes(R.id.tv_line_number, R.mipmap.ic_news_hot_search_top2)
                    helper.setText(R.id.tv_line_number, "")
                }
                3 -> {
                    helper.setBackgroundRes(R.id.tv_line_number, R.mipmap.ic_news_hot_search_top3)
                    helper.setText(R.id.tv_line_number, "")
                }
                else -> {
                    // Views are recycled, so a row that held a badge must have its background
                    // cleared here before its rank number is shown.
                    helper.setBackgroundRes(R.id.tv_line_number, 0)
                    helper.setText(R.id.tv_line_number, index.toString())
                }
            }
            helper.setText(R.id.tv_name, item.name)
        }
    }
}
