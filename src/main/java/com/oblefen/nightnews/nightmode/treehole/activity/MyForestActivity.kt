/*
 * Shows the cached user's nickname, avatar and a two-number count line, and hosts two
 * MyTreeHoleFragment pages toggled by two text labels. Each label click turns itself white, grays
 * the other and shows the page at index 0 or 1. The publish button opens PublishActivity with no
 * extras and closes this screen.
 */
package com.oblefen.nightnews.nightmode.treehole.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.DarkHasFragmentActivity
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.nightmode.treehole.fragment.MyTreeHoleFragment
import kotlinx.android.synthetic.main.activity_my_forest.*

class MyForestActivity : DarkHasFragmentActivity() {


    override val mLayoutRes: Int = R.layout.activity_my_forest

    override val mFragments: List<Fragment> by lazy {
        arrayListOf(MyTreeHoleFragment(1).apply {
            arguments = intent.extras
        }, MyTreeHoleFragment(2, false).apply {
            arguments = intent.extras
        })
    }

    // Listeners and the header are set up before super.onContentReady, the reverse of
    // ForestActivity's order.
    override fun onContentReady(savedInstanceState: Bundle?) {
        observeMySecret()
        observeMyViewedTreeHole()
        observeForestPublish()
        refreshUserInfo("0", "0")
        super.onContentReady(savedInstanceState)
    }

    // Lets content draw under the status bar and keeps light status-bar text.
    override fun configStatusBar() {

        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(false).init()
    }

    private fun observeMySecret() {
        tv_my_secret.setOnClickListener {
            (it as TextView).setTextColor(resources.getColor(R.color.white))
            tv_my_viewed.setTextColor(resources.getColor(R.color.c9B9B9B))
            hideOtherAndShowOfByIndex(0)
        }
    }

    private fun observeMyViewedTreeHole() {
        tv_my_viewed.setOnClickListener {
            (it as TextView).setTextColor(resources.getColor(R.color.white))
            tv_my_secret.setTextColor(resources.getColor(R.color.c9B9B9B))
            hideOtherAndShowOfByIndex(1)
        }
    }

    private fun observeForestPublish() {
        iv_publish.setOnClickListener {
            // Unlike ForestActivity, no tree name or id is passed.
            startActivityForResult(PublishActivity::class.java, 272)
            MobclickAgent.onEvent(this@MyForestActivity, "TreeHole_Submit", "我的树洞发布")
            finish()
        }
    }

    // Public so the counts can be refreshed from elsewhere. Nickname and avatar load only while
    // the nickname is empty, so later calls just update counts. With no cached user the nickname
    // stays empty and the next call retries. An empty avatar is skipped.
    fun refreshUserInfo(mySecretNum: String, viewHoleNum: String){
        if (tv_nick_name.text.isEmpty()) {
            SimpleLocalCache.instance().cachedUser?.let {
                tv_nick_name.text = it.user_nickname
                if (!TextUtils.isEmpty(it.avatar)) {
                    ImageLoader.loadCircleImgToView(it.avatar, iv_user_head)
                }
            }
        }
        // For example, refreshUserInfo("3", "5") fills forest_num with 3 and 5.
        tv_forest_num.text = getString(R.string.forest_num, mySecretNum, viewHoleNum)
    }
}
