/*
 * Shows a paged list of tree hole news, either newest or popular, fetched through TreeHoleApi with
 * one shared callback. The first page loads 200 ms after the content is ready. Load-more
 * pre-increments mPageIndex and appends the result. Refresh reloads from index 0 in a single
 * larger request and replaces the list. mIsRefresh is set before each request so the shared
 * callback knows whether to replace or append and which refresh-layout animation to stop, and
 * tapping an item opens the detail screen and logs an analytics event.
 */
package com.oblefen.nightnews.nightmode.treehole.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.fragment.ListFragment
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.nightmode.treehole.activity.TreeHoleDetailActivity
import com.oblefen.nightnews.nightmode.treehole.model.ForestEntity
import com.oblefen.nightnews.nightmode.treehole.model.ForestResponseEntity
import com.oblefen.nightnews.nightmode.treehole.model.TreeEntity
import com.oblefen.nightnews.nightmode.treehole.model.TreeHoleApi

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList

/**
 * 树洞新闻页面
 */
open class TreeHoleNewsFragment(
       protected val mNewsType: Int,//新闻是最新的、还是最热的
        private val mNeedRefresh: Boolean = false,//是否再onResume的时候刷新数据
        private val mEnableDelete: Boolean = false//在新闻上显示删除按钮
) : ListFragment<ForestEntity>(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Written by onRefresh and onLoadMore, read by the shared callback; it stays false for the
     * initial delayed load, so that result is appended.
     */
    private var mIsRefresh: Boolean = false//是否是刷新动作
    /**
     * Pages loaded so far; it starts at 0 and is pre-incremented before each page request, so the
     * first request asks for page 1.
     */
    internal var mPageIndex: Int = 0
    protected val mTreeHoleApi: TreeHoleApi by lazy {
        TreeHoleApi(activity)
    }
    private val mPageSize = 10
    protected val mCallback: DefaultCallback<ForestResponseEntity> by lazy {
        object : DefaultCallback<ForestResponseEntity>(activity as BasicActivity?) {
            override fun onSuccess(response: ForestResponseEntity?) {
                // A null response adds nothing but still stops the loading animation below.
                if (response != null) {
                    bindForest(response)
                }

                stopLoadMoreOrRefresh()
            }

            override fun onFailed(ex: RequestException) {
                // Undoes the pre-increment of a failed initial load or load-more so the next
                // load-more asks for the same page again; refresh never changes the index, so
                // nothing is undone for it.
                if (!mIsRefresh) {
                    mPageIndex--
                }
                stopLoadMoreOrRefresh()
            }
        }
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        disableRefresh()
        delayLoadNews()
    }

    override fun onResume() {
        super.onResume()
        if (mNeedRefresh) {
            val data = mAdapter.data
            // Refreshes only once items exist, so the first onResume does not send a request
            // alongside the delayed initial load.
            if (!data.isEmpty()) {
                onRefresh(mRefreshLayout!!)
            }
        }
    }

    companion object {
        const val NEWS_TYPE_NEWEST = 1//最新的
        const val NEWS_TYPE_POPULAR = 2//最热的

        const val TREE_TYPE = "treeType"
    }

    internal fun stopLoadMoreOrRefresh() {
        if (mIsRefresh) {
            mRefreshLayout?.finishRefresh()
        } else {
            mRefreshLayout?.finishLoadMore()
        }
    }

    protected open fun bindForest(forestEntity: ForestResponseEntity) {
        val data = forestEntity.data
        if (data != null) {
            if (mIsRefresh) {
                mAdapter.setNewData(data)
            } else {
                mAdapter.addData(data)
            }
        }

    }

    private fun delayLoadNews() {
        // Uses the safe call on view, so no request is scheduled if the view is already gone.
        view?.postDelayed({ loadNews(mPageSize, ++mPageIndex, true) }, 200)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mIsRefresh = true
        // Requests everything in one page from index 0; for example, with mPageIndex 3 and page
        // size 10 it asks for 40 items, which then replace the list.
        loadNews((mPageIndex + 1) * mPageSize, 0, false)
    }

    protected open fun loadNews(pageSize: Int, pageIndex: Int, showProgress: Boolean = false) {
        // Any other news type sends no request, so the callback never runs and no animation is
        // stopped.
        when (mNewsType) {
            NEWS_TYPE_NEWEST -> mTreeHoleApi.getNewestNews(bindToLifecycle(), mCallback, getTreeTypeId(), pageSize, pageIndex, showProgress)
            NEWS_TYPE_POPULAR -> mTreeHoleApi.getPopularNews(bindToLifecycle(), mCallback, getTreeTypeId(), pageSize, pageIndex, showProgress)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mIsRefresh = false
        loadNews(mPageSize, ++mPageIndex, false)
    }

    /**
     * Reads the id of the TreeEntity stored under "treeEntity" in the arguments; without arguments
     * or that entry it returns null, which is passed to the API unchanged. Anything else stored
     * under that key makes the cast throw.
     */
    private fun getTreeTypeId(): Int? {
        val arguments = arguments
        if (arguments != null) {
            val serializable = arguments.getSerializable("treeEntity")
            if (serializable != null) {
                val treeEntity = serializable as TreeEntity
                return treeEntity.id
            }
        }
        return null
    }

    override fun createAdapter(): BaseQuickAdapter<ForestEntity, BaseViewHolder> {
        val newsAdapter = NewsAdapter(ArrayList(), mEnableDelete)
        newsAdapter.onItemClickListener = this
        // The empty view is shown by the adapter whenever its data list is empty.
        newsAdapter.emptyView = createEmptyDataView()
        return newsAdapter
    }

    protected open fun createEmptyDataView(): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_empty_view_tree_hole, null)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val forestEntity = adapter.getItem(position) as ForestEntity

        val bundle = Bundle()
        // The detail screen receives only the item id under "holeId".
        bundle.putInt("holeId", forestEntity.id)
        startActivity(TreeHoleDetailActivity::class.java, bundle)
        val arguments = arguments
        // The analytics label is the string under TREE_TYPE, which may be absent; with no
        // arguments at all no event is sent.
        if (arguments != null)
            MobclickAgent.onEvent(context, "TreeHole_Content", arguments.getString(TREE_TYPE))
    }

    /**
     * Binds each ForestEntity to one row; mEnableDelete only controls whether the delete icon is
     * visible.
     */
    class NewsAdapter(newsEntitys: List<ForestEntity>, private val mEnableDelete: Boolean) : BaseQuickAdapter<ForestEntity, BaseViewHolder>(R.layout.item_tree_hole_news, newsEntitys) {

        override fun convert(helper: BaseViewHolder, item: ForestEntity) {

            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_content, item.content)
            helper.setText(R.id.tv_time, item.create_time)
            helper.setText(R.id.tv_comment_num, item.comment_num)
            helper.setText(R.id.tv_view_num, item.view_num)
            var userName: String = ""
            // An empty nickname shows the anonymous label. Otherwise it is URL-decoded as UTF-8,
            // and a blank name is shown if that charset is unsupported. A name that is not
            // URL-encoded (a lone "%") is shown as it is.
            if (TextUtils.isEmpty(item.user_nickname)) {
                userName = mContext.getString(R.string.anonymous)
            } else
                try {
                    userName = URLDecoder.decode(item.user_nickname, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    userName = ""
                } catch (e: IllegalArgumentException) {
                    userName = item.user_nickname
                }

            helper.setText(R.id.tv_user_name, userName)

            helper.setVisible(R.id.iv_delete, mEnableDelete)
            // Taps on the delete icon go to the adapter's child click listener, not to
            // onItemClick, and are registered even while the icon is hidden.
            helper.addOnClickListener(R.id.iv_delete)
        }
    }
}
