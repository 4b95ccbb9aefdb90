/*
 * Shows one tree entity's header (cover, name, read count, description) taken from the launching
 * intent's extras, and hosts two TreeHoleNewsFragment pages switched by a two-tab TabLayout. The
 * tab listener resizes the tab labels and calls hideOf/showOf with the tab position. The publish
 * button forwards the entity's name and id to PublishActivity and then closes this screen.
 */
package com.oblefen.nightnews.nightmode.treehole.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.DarkHasFragmentActivity
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.nightmode.treehole.fragment.TreeHoleNewsFragment
import com.oblefen.nightnews.nightmode.treehole.model.TreeEntity
import kotlinx.android.synthetic.main.activity_forest.*

class ForestActivity : DarkHasFragmentActivity() {

    override val mLayoutRes: Int = R.layout.activity_forest

    // Extra keys: TREE_ENTITY is read from this activity's extras, while TREE_TYPE and
    // TREE_TYPE_ID are written into the bundles given to the fragments and to PublishActivity.
    companion object {
        const val TREE_TYPE_ID: String = "treeTypeId"
        const val TREE_TYPE: String = "treeType"
        const val TREE_ENTITY: String = "treeEntity"
    }

    // The fragments are listed in the same order as the newest and hottest tabs added in
    // installTab. Each gets the activity's extras plus its own TREE_TYPE label.
    override val mFragments: List<Fragment> by lazy {
        arrayListOf(TreeHoleNewsFragment(1, true).apply {
            arguments = intent.extras
            // If the intent carried no extras, arguments stays null and no label is set.
            arguments?.let { it.putString(TREE_TYPE, "树林最新") }
        }, TreeHoleNewsFragment(2, true).apply {
            arguments = intent.extras
            arguments?.let { it.putString(TREE_TYPE, "树林最热") }
        })
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
        installTab()
        observeForestPublish()
    }

    // Whenever extras exist they must hold TREE_ENTITY, since a missing entry makes the cast to
    // the non-null TreeEntity throw.
    private fun initViewData() {
        intent.extras?.let {
            val treeEntity = it.getSerializable(TREE_ENTITY) as TreeEntity
            val cover = treeEntity.cover
            ImageLoader.loadCircleImgToView(cover, iv_image)
            tv_title.text = treeEntity.name
            tv_read_num.text = getString(R.string.tree_hole_read_num, treeEntity.all_num.toString())
            tv_content.text = treeEntity.describe
        }
    }

    private fun installTab() {
        val tab1 = tl_forest_type.newTab().apply { text = getString(R.string.newest) }
        val tab2 = tl_forest_type.newTab().apply { text = getString(R.string.hottest) }
        tl_forest_type.run {
            addTab(tab1)
            addTab(tab2)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Assumes the TabLayout's first child holds the tab views, each a LinearLayout
                // whose second child is the label TextView. The container is looked up once, when
                // the listener is created.
                val tabContainer = getChildAt(0) as ViewGroup

                override fun onTabReselected(p0: TabLayout.Tab) {
                }

                // The deselected tab's label shrinks to 14sp and its page is hidden, while the
                // selected one grows to 15sp and is shown.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    ((tabContainer.getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView).textSize = 14f
                    hideOf(tab.position)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    ((tabContainer.getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView).textSize = 15f
                    showOf(tab.position)
                }
            })
        }
    }

    private fun observeForestPublish() {
        iv_publish.setOnClickListener {
            // Does nothing when the extras lack an entity.
            intent?.extras?.getSerializable(TREE_ENTITY)?.let { treeEntity ->
                val bundle = Bundle().apply {
                    putString(TREE_TYPE, (treeEntity as TreeEntity).name)
                    putInt(TREE_TYPE_ID, treeEntity.id)
                }
                // Request code 272 is passed, but finish() runs right after, so this activity is
                // gone before any result could come back.
                startActivityForResult(PublishActivity::class.java, 272, bundle)
                MobclickAgent.onEvent(this@ForestActivity, "TreeHole_Submit", "树林发布")
                finish()
            }
        }
    }

}
