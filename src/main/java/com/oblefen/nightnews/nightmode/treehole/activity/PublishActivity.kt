/*
 * Lets the user write a tree hole and post it. The tree comes from the ForestActivity extras. When
 * none is given, the trees load into a horizontal list and a tap picks one. The title bar's right
 * button checks title, content and tree in that order and, once all are set, publishes and returns
 * RESULT_OK.
 */
package com.oblefen.nightnews.nightmode.treehole.activity

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.DarkTitleBarActivity
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.nightmode.treehole.TreeHoleActivity
import com.oblefen.nightnews.nightmode.treehole.model.TreeEntity
import com.oblefen.nightnews.nightmode.treehole.model.TreeHoleApi
import kotlinx.android.synthetic.main.activity_publish.*

/**
 * 发布树洞: title, content and anonymity, in the tree of the extras (treeType, treeTypeId) or one
 * picked from the trees.
 */
class PublishActivity : DarkTitleBarActivity(), BaseQuickAdapter.OnItemClickListener {

    override val mLayoutRes: Int = R.layout.activity_publish

    private val mTreeHoleApi: TreeHoleApi by lazy { TreeHoleApi(this) }

    // -1 means no tree is picked yet; onTitleBarRightClick refuses to publish while it is below 0.
    private var mTreeTypeId = -1

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        setTitleBarTitle(R.string.publish_tree_hole)
        setTitleBarRightText(R.string.publish)
        mTreeTypeId = intent.getIntExtra(ForestActivity.TREE_TYPE_ID, -1)
        tv_tree_type.text = intent.getStringExtra(ForestActivity.TREE_TYPE)
        // The picker list loads only when no tree came in the extras.
        if (mTreeTypeId < 0) loadTrees()
    }

    private fun loadTrees() {
        mTreeHoleApi.getTrees(bindToLifecycle(), object : DefaultCallback<List<TreeEntity>>(this) {
            override fun onSuccess(response: List<TreeEntity>?) {
                rv_tree_list.layoutManager = LinearLayoutManager(this@PublishActivity, LinearLayoutManager.HORIZONTAL, false)
                // A null reply shows an empty list.
                rv_tree_list.adapter = TreeHoleActivity.ForestAdapter(response ?: emptyList()).apply {
                    onItemClickListener = this@PublishActivity
                }
            }
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val tree = adapter.getItem(position) as TreeEntity
        // The tapped tree replaces any earlier pick.
        mTreeTypeId = tree.id
        tv_tree_type.text = tree.name
    }

    override fun onTitleBarRightClick() {
        // Trimmed, so text of only spaces counts as empty.
        val title = et_title.text.toString().trim()
        val content = et_content.text.toString().trim()
        when {
            title.isEmpty() -> toast(R.string.tips_input_tree_hole_title)
            content.isEmpty() -> toast(R.string.tips_input_tree_hole_content)
            mTreeTypeId < 0 -> toast(R.string.tips_select_tree)
            else -> mTreeHoleApi.publish(bindToLifecycle(), object : DefaultCallback<String>(this) {
                override fun onSuccess(response: String?) {
                    toast(R.string.tips_publish_success)
                    // The result is set before finish() so that it reaches the screen that opened
                    // this one.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }, title, content, mTreeTypeId, if (cb_anonymous.isChecked) ANONYMOUS else NAMED)
        }
    }

    companion object {
        /**
         * Sent as the last publish argument: 1 when the anonymous box is checked, else 2.
         */
        const val ANONYMOUS = 1
        const val NAMED = 2
    }
}
