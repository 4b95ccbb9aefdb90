/*
 * A TreeHoleNewsFragment for the user's own lists, where mNewsType picks which API call fills a
 * page. It passes the superclass a third argument that is true only for MY_SECRET. It hooks the
 * adapter's child clicks to delete a hole. After each page is bound, it forwards the secret and
 * viewed counts to the host when the host is a MyForestActivity.
 */
package com.oblefen.nightnews.nightmode.treehole.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.nightmode.treehole.activity.MyForestActivity
import com.oblefen.nightnews.nightmode.treehole.model.ForestEntity
import com.oblefen.nightnews.nightmode.treehole.model.ForestResponseEntity

/**
 * 我的树洞: type 1 my secrets (each with a delete button), type 2 the holes I viewed.
 */
class MyTreeHoleFragment(type: Int, needRefresh: Boolean = true) :
    TreeHoleNewsFragment(type, needRefresh, type == MY_SECRET), BaseQuickAdapter.OnItemChildClickListener {

    companion object {
        const val MY_SECRET = 1
        const val MY_VIEWED = 2
    }

    override fun loadNews(pageSize: Int, pageIndex: Int, showProgress: Boolean) {
        // Any other type loads nothing.
        when (mNewsType) {
            MY_SECRET -> mTreeHoleApi.getMySecret(bindToLifecycle(), mCallback, pageSize, pageIndex, showProgress)
            MY_VIEWED -> mTreeHoleApi.getMyViewedHole(bindToLifecycle(), mCallback, pageSize, pageIndex, showProgress)
        }
    }

    override fun bindForest(forestEntity: ForestResponseEntity) {
        // The superclass binds the page first. The counts are strings from the reply, "0" when the
        // reply lacks them.
        super.bindForest(forestEntity)
        (activity as? MyForestActivity)?.refreshUserInfo(forestEntity.secret_num, forestEntity.viewed_num)
    }

    override fun createAdapter(): BaseQuickAdapter<ForestEntity, BaseViewHolder> {
        return super.createAdapter().apply { onItemChildClickListener = this@MyTreeHoleFragment }
    }

    /**
     * The delete button removes the hole, then the list and the counts load again.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Which child view was tapped is not checked: every child click the adapter reports
        // deletes that row's hole.
        val hole = adapter.getItem(position) as ForestEntity
        mTreeHoleApi.deleteHole(bindToLifecycle(), object : DefaultCallback<String>(activity as BasicActivity?) {
            override fun onSuccess(response: String?) {
                // With no refresh layout nothing reloads. Otherwise onRefresh loads the list again
                // and, through bindForest, the counts.
                mRefreshLayout?.let { onRefresh(it) }
            }
        }, hole.id)
    }
}
