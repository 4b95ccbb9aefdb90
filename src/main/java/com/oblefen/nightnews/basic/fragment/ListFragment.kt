/*
 * Base for list screens built on the fragment_list layout, which holds a RecyclerView inside a
 * SmartRefreshLayout. A subclass gives the adapter and overrides onRefresh and onLoadMore.
 * onContentReady wires the list and turns each gesture on or off from the mEnable flags.
 */
package com.oblefen.nightnews.basic.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.widget.refresh.NightNewsRefreshHeader

abstract class ListFragment<ItemData> : BasicFragment(), OnLoadMoreListener, OnRefreshListener {

    override val mLayoutRes get() = R.layout.fragment_list

    protected open val mEnableRefresh get() = true

    protected open val mEnableLoadMore get() = true

    protected abstract fun createAdapter(): BaseQuickAdapter<ItemData, BaseViewHolder>

    /**
     * These lookups call view!!, so they may only be used after onCreateView; the first result is
     * cached and stays valid because the root view is reused.
     */
    protected val mRefreshLayout: SmartRefreshLayout? by lazy { view!!.findViewById<SmartRefreshLayout>(R.id.srl_container) }

    protected val mRefreshHeader: NightNewsRefreshHeader? by lazy { view!!.findViewById<NightNewsRefreshHeader>(R.id.rh_header) }

    protected val mRefreshFooter: ClassicsFooter? by lazy { view!!.findViewById<ClassicsFooter>(R.id.rf_footer) }

    /**
     * Built on first use and kept, so the same adapter and its data survive view recreation.
     */
    val mAdapter: BaseQuickAdapter<ItemData, BaseViewHolder> by lazy { createAdapter() }

    override fun onContentReady(savedInstanceState: Bundle?) {
        configListContainer()
        if (mEnableRefresh) {
            mRefreshLayout?.setOnRefreshListener(this)
        } else {
            disableRefresh()
        }
        if (mEnableLoadMore) {
            // With auto load-more off, reaching the end of the list does not fetch by itself; only
            // a pull-up gesture calls onLoadMore.
            mRefreshLayout?.setEnableAutoLoadMore(false)
            mRefreshLayout?.setOnLoadMoreListener(this)
        } else {
            disableLoadMore()
        }
    }

    private fun configListContainer() {
        // A LinearLayoutManager gives a single vertical list.
        view!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
    }

    /**
     * Clearing the listener and hiding the header keeps refresh off even if the layout is
     * re-enabled elsewhere; subclasses may call this later.
     */
    protected fun disableRefresh() {
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setOnRefreshListener(null)
        mRefreshHeader?.visibility = View.GONE
    }

    protected fun disableLoadMore() {
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnLoadMoreListener(null)
        mRefreshFooter?.visibility = View.GONE
    }

    /**
     * Empty by default; subclasses override these to load the next page or reload on pull-down.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }
}
