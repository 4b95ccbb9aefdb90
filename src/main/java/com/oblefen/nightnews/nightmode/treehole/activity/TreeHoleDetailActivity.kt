/*
 * Shows one hole with its first page of comments and a six-column grid of expressions.
 * onContentReady starts both loads at once. They fill separate lists, so the order they finish in
 * does not matter. Tapping an expression posts it as a comment on the hole. On success the detail
 * loads again, which replaces the comment list with the first page.
 */
package com.oblefen.nightnews.nightmode.treehole.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.DarkTitleBarActivity
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.nightmode.treehole.model.ExpressionEntity
import com.oblefen.nightnews.nightmode.treehole.model.HoleDetailResponseEntity
import com.oblefen.nightnews.nightmode.treehole.model.TreeHoleApi
import kotlinx.android.synthetic.main.activity_tree_hole_detail.*

/**
 * 树洞详情: the hole, its comments, and the expressions a comment is made of (extra "holeId").
 */
class TreeHoleDetailActivity : DarkTitleBarActivity(), BaseQuickAdapter.OnItemClickListener {

    override val mLayoutRes: Int = R.layout.activity_tree_hole_detail

    private val mTreeHoleApi: TreeHoleApi by lazy { TreeHoleApi(this) }

    // -1 when the extra is missing; it is read on first use, which is the first detail load.
    private val mHoleId: Int by lazy { intent.getIntExtra(HOLE_ID, -1) }

    // Created with an empty list and bound once; each detail load only swaps its data.
    private val mCommentAdapter = CommentAdapter()

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        setTitleBarTitle(R.string.tree_hole_detail)
        rv_comment.layoutManager = LinearLayoutManager(this)
        mCommentAdapter.bindToRecyclerView(rv_comment)
        // The grid's adapter is set only when the expressions arrive.
        rv_expression.layoutManager = GridLayoutManager(this, 6)
        loadHoleDetail()
        loadExpressions()
    }

    private fun loadHoleDetail() {
        // Asks for page 1 with COMMENT_PAGE_SIZE comments; no other page is requested here.
        mTreeHoleApi.getHoleDetail(bindToLifecycle(), object : DefaultCallback<HoleDetailResponseEntity>(this) {
            override fun onSuccess(response: HoleDetailResponseEntity?) {
                // A missing hole leaves the header views as they are, but the comments still
                // update.
                response?.info?.let {
                    tv_title.text = it.title
                    tv_content.text = it.content
                    tv_time.text = it.create_time
                    // An empty nickname shows the anonymous label.
                    tv_user_name.text = if (it.user_nickname.isEmpty()) getString(R.string.anonymous) else it.user_nickname
                }
                // A null list clears the comments.
                mCommentAdapter.setNewData(response?.comment ?: emptyList())
            }
        }, mHoleId, COMMENT_PAGE_SIZE, 1)
    }

    private fun loadExpressions() {
        mTreeHoleApi.getExpression(bindToLifecycle(), object : DefaultCallback<List<ExpressionEntity>>(this) {
            override fun onSuccess(response: List<ExpressionEntity>?) {
                // Each load makes a new adapter, with this activity as its click listener.
                val adapter = ExpressionAdapter(response ?: emptyList())
                adapter.onItemClickListener = this@TreeHoleDetailActivity
                adapter.bindToRecyclerView(rv_expression)
            }
        })
    }

    /**
     * Tapping an expression comments with it.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val expression = adapter.getItem(position) as ExpressionEntity
        // Sends the expression id first, then the hole id.
        mTreeHoleApi.postComment(bindToLifecycle(), object : DefaultCallback<String>(this) {
            override fun onSuccess(response: String?) {
                toast(R.string.tips_comment_success)
                // The whole detail reloads instead of the comment being added locally, so the list
                // shows what the server returns.
                loadHoleDetail()
            }
        }, expression.id, mHoleId)
    }

    class ExpressionAdapter(expressions: List<ExpressionEntity>) :
        BaseQuickAdapter<ExpressionEntity, BaseViewHolder>(R.layout.item_tree_hole_expression, expressions) {
        override fun convert(helper: BaseViewHolder, item: ExpressionEntity) {
            ImageLoader.loadImgToView(item.image, helper.getView<ImageView>(R.id.iv_expression))
            helper.setText(R.id.tv_name, item.name)
        }
    }

    // A comment row shows the nickname (or the anonymous label), the time, and its expression's
    // name and image. A comment with no expression gets an empty name and an empty image path.
    class CommentAdapter : BaseQuickAdapter<HoleDetailResponseEntity.Comment, BaseViewHolder>(R.layout.item_tree_hole_comment, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: HoleDetailResponseEntity.Comment) {
            helper.setText(R.id.tv_user_name, if (item.user_nickname.isEmpty()) mContext.getString(R.string.anonymous) else item.user_nickname)
            helper.setText(R.id.tv_time, item.create_time)
            helper.setText(R.id.tv_name, item.expression?.name ?: "")
            ImageLoader.loadImgToView(item.expression?.image ?: "", helper.getView<ImageView>(R.id.iv_expression))
        }
    }

    companion object {
        const val HOLE_ID = "holeId"
        private const val COMMENT_PAGE_SIZE = 20
    }
}
