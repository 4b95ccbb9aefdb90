/*
 * Builds the home screen: a four-tab bottom bar whose selection swaps the fragment in
 * fl_main_container and records a tab click. Start-up installs the tabs and sends the version
 * check and navigation config requests. It then wires the night mode button and applies the launch
 * extras, and onNewIntent applies later extras the same way. Tab positions, the fragment list and
 * the title list all follow the TAB_ constants.
 */
package com.oblefen.nightnews

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.oblefen.nightnews.basic.HasFragmentControlProxy
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.entrance.module.CheckVersionEntity
import com.oblefen.nightnews.entrance.module.EntranceApi
import com.oblefen.nightnews.entrance.module.MainNavigationEntity
import com.oblefen.nightnews.magicsound.MagicSoundFragment
import com.oblefen.nightnews.mine.MineFragment
import com.oblefen.nightnews.news.NewsFragment
import com.oblefen.nightnews.nightmode.NightModeDialog
import com.oblefen.nightnews.nightmode.treehole.TreeHoleActivity
import com.oblefen.nightnews.video.VideoFragment
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页面: 底部标签切换各模块
 */
class MainActivity : BasicActivity() {

    override val mLayoutRes: Int = R.layout.activity_main

    private val mEntranceApi by lazy { EntranceApi() }

    // Lazy, so it is built during installTabs from the intent that created the activity; the feed
    // type is 0 when the extra is absent.
    private val mNewsFragment by lazy { NewsFragment(intent.getIntExtra(DEFAULT_SELECT_FEED_ITEM, 0)) }

    /**
     * In the order of the bottom bar's tabs.
     */
    private val mFragments: List<Fragment> by lazy { listOf(mNewsFragment, VideoFragment(), MagicSoundFragment(), MineFragment()) }

    // Indexed by tab position, both when the bar is built and when a click is recorded.
    private val mTabTitles = listOf(R.string.tab_news, R.string.tab_video, R.string.tab_magic_sound, R.string.tab_mine)

    // Lazy, so mFragments is built only when the first tab is shown.
    private val mFragmentControl by lazy {
        HasFragmentControlProxy(mFragments, supportFragmentManager, R.id.fl_main_container)
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        installTabs()
        checkVersion()
        loadMainNavigationConfig()
        observeNightMode()
        // Runs after installTabs, so the tabs and the News fragment exist before an extra selects
        // a tab.
        handleExtras(intent, false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps later getIntent reads on the newest intent.
        setIntent(intent)
        handleExtras(intent, true)
    }

    private fun installTabs() {
        bnb_main.addItem(BottomNavigationItem(R.drawable.ic_tab_news, mTabTitles[TAB_NEWS]))
            .addItem(BottomNavigationItem(R.drawable.ic_tab_video, mTabTitles[TAB_VIDEO]))
            .addItem(BottomNavigationItem(R.drawable.ic_tab_magic_sound, mTabTitles[TAB_MAGIC_SOUND]))
            .addItem(BottomNavigationItem(R.drawable.ic_tab_mine, mTabTitles[TAB_MINE]))
            .setFirstSelectedPosition(TAB_NEWS)
            .initialise()
        // The listener is set after initialise, so the first selection does not reach it, and News
        // is shown directly just below.
        bnb_main.setTabSelectedListener(object : BottomNavigationBar.SimpleOnTabSelectedListener() {
            override fun onTabSelected(position: Int) {
                mFragmentControl.hideOtherAndShowOfByIndex(position)
                UserBehaviorCollector.collectMainTabClickCount(getString(mTabTitles[position]))
            }
        })
        mFragmentControl.hideOtherAndShowOfByIndex(TAB_NEWS)
        // The News tab is added before the extras select a tab, which then hides or shows it.
        supportFragmentManager.executePendingTransactions()
    }

    private fun selectTab(position: Int) {
        // Passing true has the bar call the tab listener, which switches the fragment and records
        // a click as a tap would.
        bnb_main.selectTab(position, true)
    }

    /**
     * Push and link extras: a feed type opens the News tab on that type, module 1 the magic sound
     * tab, module 2 the tree hole.
     */
    private fun handleExtras(intent: Intent, isNewIntent: Boolean) {
        // -1 marks an absent extra; 0 is a valid feed type.
        val feedType = intent.getIntExtra(DEFAULT_SELECT_FEED_ITEM, -1)
        if (feedType > -1) {
            selectTab(TAB_NEWS)
            // A first intent hands the type to NewsFragment's constructor instead.
            if (isNewIntent) mNewsFragment.selectItemByTypeId(feedType)
        }
        // Checked after the feed type, so an intent with feed type 3 and module 1 ends on the
        // magic sound tab. Other values do nothing.
        when (intent.getIntExtra(DEFAULT_SELECT_MODULE, -1)) {
            MODULE_MAGIC_SOUND -> showMagicSoundFragment()
            MODULE_TREE_HOLE -> startActivity(TreeHoleActivity::class.java)
        }
    }

    private fun observeNightMode() {
        iv_night_mode.setOnClickListener {
            NightModeDialog(this).show()
            UserBehaviorCollector.collectNightModeViewCount()
        }
    }

    fun showMagicSoundFragment() {
        selectTab(TAB_MAGIC_SOUND)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The task center hands back RESULT_OK for the tasks done in the news feeds.
        if (requestCode == REQUEST_TASK_CENTER && resultCode == Activity.RESULT_OK) {
            selectTab(TAB_NEWS)
        }
    }

    private fun checkVersion() {
        mEntranceApi.checkVersion(bindToLifecycle(), object : ResponseCallback<CheckVersionEntity>() {
            override fun onSuccess(response: CheckVersionEntity?) {
                // Kept for the Mine tab, which shows the new version and offers the update.
                if (response != null) SimpleLocalCache.instance().cacheCheckVersionEntity(response)
            }

            // A failed check leaves the cached entity as it was.
            override fun onFailed(ex: RequestException) {
            }
        })
    }

    private fun loadMainNavigationConfig() {
        mEntranceApi.getMainNavigationConfig(bindToLifecycle(), object : ResponseCallback<MainNavigationEntity>() {
            override fun onSuccess(response: MainNavigationEntity?) {
                // A null response or any status but OPEN hides the button. A failed request leaves
                // its visibility unchanged.
                iv_night_mode.visibility =
                    if (response?.status == MainNavigationEntity.OPEN) View.VISIBLE else View.GONE
            }

            override fun onFailed(ex: RequestException) {
            }
        })
    }

    // TAB_ values must match the order of the bar items, mFragments and mTabTitles. The MODULE_
    // values are what handleExtras compares the module extra against.
    companion object {
        const val DEFAULT_SELECT_FEED_ITEM = "defaultSelectFeedItem"
        const val DEFAULT_SELECT_MODULE = "defaultSelectModule"
        const val MODULE_MAGIC_SOUND = 1
        const val MODULE_TREE_HOLE = 2
        const val REQUEST_TASK_CENTER = 101
        const val TAB_NEWS = 0
        const val TAB_VIDEO = 1
        const val TAB_MAGIC_SOUND = 2
        const val TAB_MINE = 3
    }
}
