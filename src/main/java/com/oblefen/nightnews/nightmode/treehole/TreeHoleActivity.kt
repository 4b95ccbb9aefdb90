/*
 * Hosts two TreeHoleNewsFragment tabs and a row of trees fetched from TreeHoleApi. onContentReady
 * sets up the title bar, wires the publish button and the two tab labels, and starts the tree
 * request before handing over to the base class. When the trees arrive they are bound to
 * rv_tree_list through ForestAdapter, and tapping one opens ForestActivity with that TreeEntity.
 * Each tab label recolours both labels and calls hideOtherAndShowOfByIndex with the position of
 * its fragment in mFragments.
 */
package com.oblefen.nightnews.nightmode.treehole

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.DarkHasFragmentActivity
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.nightmode.treehole.activity.ForestActivity
import com.oblefen.nightnews.nightmode.treehole.activity.MyForestActivity
import com.oblefen.nightnews.nightmode.treehole.activity.PublishActivity
import com.oblefen.nightnews.nightmode.treehole.fragment.TreeHoleNewsFragment
import com.oblefen.nightnews.nightmode.treehole.model.TreeEntity
import com.oblefen.nightnews.nightmode.treehole.model.TreeHoleApi

import kotlinx.android.synthetic.main.activity_tree_hole.*

class TreeHoleActivity : DarkHasFragmentActivity() ,BaseQuickAdapter.OnItemClickListener{


    override val mLayoutRes: Int = R.layout.activity_tree_hole


    // Lazy, so the fragments are created on first access. The list order fixes the index each tab
    // label passes to hideOtherAndShowOfByIndex: 0 for the first entry and 1 for the second.
    override val mFragments:List<Fragment> by lazy {
        arrayListOf(TreeHoleNewsFragment(1,true).apply {
                    arguments = Bundle().apply { putString("treeType","首页最新") }
                },
                TreeHoleNewsFragment(2,true).apply {
                    arguments = Bundle().apply { putString("treeType","首页最热") }
                })
    }

    private val mTreeHoleApi:TreeHoleApi by lazy {
        TreeHoleApi(this)
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        initViewData()
        observePublish()
        observeNewest()
        observePopular()

        loadNightTrees()
        super.onContentReady(savedInstanceState)

    }

    private fun initViewData() {
        setTitleBarTitle(R.string.tree_hole)
        setTitleBarRightText(R.string.my_tree_hole)
        visibleUnderLine(true)
    }

    private fun loadNightTrees(){
        mTreeHoleApi.getTrees(bindToLifecycle(),object : DefaultCallback<List<TreeEntity>>(this){
            override fun onSuccess(response: List<TreeEntity>?) {
                // A null response leaves the list unbound.
                response?.let { bindTrees(it) }
            }
        })
    }

    private fun bindTrees(trees:List<TreeEntity>){
        // Fewer than five trees fill one grid row with a column per tree, so 3 trees give 3
        // columns; five or more scroll horizontally. maxOf keeps the span count at 1 for an empty
        // list, because GridLayoutManager rejects a span count below 1.
        val gridManager = if (trees.size < 5){
            GridLayoutManager(this,maxOf(trees.size, 1))
        }else{
            LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false)
        }

        rv_tree_list.layoutManager = gridManager
        rv_tree_list.adapter = ForestAdapter(trees).apply {
            onItemClickListener = this@TreeHoleActivity
        }
    }

    override fun onTitleBarRightClick() {
        startActivity(MyForestActivity::class.java)
        MobclickAgent.onEvent(this,"TreeHole_Submit","首页发布")
    }

    private fun observePublish() {
        iv_publish.setOnClickListener { startActivityForResult(PublishActivity::class.java,272) }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // getItem returns null for a position outside the data, and then nothing opens. The cast
        // is needed because this adapter parameter is not typed to TreeEntity.
        adapter.getItem(position)?.let {
            val bundle = Bundle()
            bundle.putSerializable("treeEntity",it as TreeEntity)
           startActivity(ForestActivity::class.java,bundle)
        }
    }

    class ForestAdapter(trees:List<TreeEntity>): BaseQuickAdapter<TreeEntity,BaseViewHolder>(R.layout.item_tree_hole_trees,trees){

        override fun convert(helper: BaseViewHolder, item: TreeEntity) {
            helper.setText(R.id.tv_name,item.name)
            val cover = item.cover
            ImageLoader.loadCircleImgToView(cover, helper.getView<View>(R.id.iv_image) as ImageView)
        }

    }


    private fun observeNewest(){
        tv_newest.setOnClickListener {
            (it as TextView).setTextColor(resources.getColor(R.color.white))
            tv_popular.setTextColor(resources.getColor(R.color.c9B9B9B))

            // 0 is the position of the first fragment in mFragments.
            hideOtherAndShowOfByIndex(0)
        }
    }

    private fun observePopular(){
        tv_popular.setOnClickListener {
            (it as TextView).setTextColor(resources.getColor(R.color.white))
            tv_newest.setTextColor(resources.getColor(R.color.c9B9B9B))
            hideOtherAndShowOfByIndex(1)
        }
    }
}
