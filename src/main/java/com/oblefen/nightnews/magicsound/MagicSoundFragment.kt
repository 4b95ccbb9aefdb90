/*
 * Shows a screen of sound categories that it fetches from MagicSoundApi, but only when the user is
 * logged in. Once content is ready, it hides the back button, sets the title bar texts and
 * requests the categories. A non-empty response builds tabs for ids 1 and 2 and, in the same
 * response order, one child fragment per matching id, so a tab's position is also that fragment's
 * index in HasFragmentControlProxy. Selecting a tab enlarges its label and shows the matching
 * child, and the proxy's references are freed on destroy.
 */
package com.oblefen.nightnews.magicsound

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.HasFragmentControlProxy
import com.oblefen.nightnews.basic.fragment.TitleBarFragment
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.magicsound.activity.MyMagicSoundActivity
import com.oblefen.nightnews.magicsound.fragment.HelpSleepFragment
import com.oblefen.nightnews.magicsound.fragment.WhiteNoisyFragment
import com.oblefen.nightnews.magicsound.model.MagicSoundApi
import com.oblefen.nightnews.magicsound.model.MagicSoundTypeEntity
import com.oblefen.nightnews.magicsound.widget.player.PlayerView

class MagicSoundFragment : TitleBarFragment() {

    override val mLayoutRes: Int = R.layout.activity_magic_sound

    private val mMagicSoundApi by lazy {
        MagicSoundApi()
    }

    private var mHasFragmentProxy: HasFragmentControlProxy? = null

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
        loadMagicSoundType()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // No tabs means an earlier load added nothing, for example because the user was logged
            // out or the response was empty, so setup and loading run again each time the fragment
            // is shown.
            if (view!!.findViewById<TabLayout>(R.id.tl_music_type).tabCount == 0) {
                initViewData()
                loadMagicSoundType()
            }
        }
    }

    override fun configStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.c3D394A)
            .statusBarDarkFont(false)
            .init()
    }

    private fun initViewData() {
        mRootView?.findViewById<View>(R.id.ib_back)?.visibility = View.GONE
        setTitleBarTitle(R.string.magic_sound)
        setTitleBarRightText(R.string.my_magic_sound)
    }

    override fun onTitleBarRightClick() {
        // The player is paused before the other activity opens.
        view!!.findViewById<PlayerView>(R.id.pv_player).pause()
        startActivity(MyMagicSoundActivity::class.java)
    }

    private fun loadMagicSoundType() {
        val simpleLocalCache = SimpleLocalCache.instance()
        if (simpleLocalCache.isUserLogin()) {
            // The request is bound to this fragment's lifecycle, and only the success path is
            // handled here.
            mMagicSoundApi.getMagicType(bindToLifecycle(), object : DefaultCallback<List<MagicSoundTypeEntity>>(activity as BasicActivity?) {
                override fun onSuccess(response: List<MagicSoundTypeEntity>?) {
                    // Returning here leaves the tab count at zero, so the next
                    // onHiddenChanged(false) tries again.
                    if (response == null || response.isEmpty()) return
                    installTab(response)
                    installFragments(response)
                }
            })
        }
    }

    private fun installTab(types: List<MagicSoundTypeEntity>) {
        // The filter keeps the response order, so ids [2, 3, 1] give tabs for 2 and then 1 at
        // positions 0 and 1, just as installFragments orders its list.
        types.filter { it.id == 1 || it.id == 2 }.forEach {
            val tab = view!!.findViewById<TabLayout>(R.id.tl_music_type).newTab()
            tab.text = it.name
            view!!.findViewById<TabLayout>(R.id.tl_music_type).addTab(tab)
        }
        view!!.findViewById<TabLayout>(R.id.tl_music_type)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                // The tab views are held by the TabLayout's first child
                val tabContainer = view!!.findViewById<TabLayout>(R.id.tl_music_type).getChildAt(0) as ViewGroup

                // Each tab view is a LinearLayout whose child at index 1 is the label TextView:
                // 15sp when selected, 14sp when unselected.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (((tabContainer.getChildAt(tab.position) as LinearLayout).getChildAt(1)) as TextView).textSize = 15f
                    // The tab position is used directly as the proxy's fragment index.
                    mHasFragmentProxy?.showOf(tab.position)

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    (((tabContainer.getChildAt(tab.position) as LinearLayout).getChildAt(1)) as TextView).textSize = 14f
                    mHasFragmentProxy?.hideOf(tab.position)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

            })
    }

    private fun installFragments(types: List<MagicSoundTypeEntity>) {
        // Only ids 1 and 2 produce a fragment, so at most two are ever added; other ids get
        // neither a tab nor a fragment.
        val fragments = ArrayList<Fragment>(if (types.size > 2) 2 else types.size)
        types.forEach {
            when (it.id) {
                1 -> fragments.add(HelpSleepFragment())
                2 -> fragments.add(WhiteNoisyFragment())
            }
        }
        mHasFragmentProxy = HasFragmentControlProxy(fragments, childFragmentManager, R.id.fl_container)
        // Index 0 is the child for the first tab.
        mHasFragmentProxy!!.showOf(0)
    }

    /**
     * Gives the inner fragment of HelpSleepFragment only while that fragment is the shown child,
     * and null otherwise, including before the categories load.
     */
    val currentShowedChildFragment: Fragment? get() {
        mHasFragmentProxy?.let {
            val curFm = it.getCurrentShow() as? HelpSleepFragment
            return curFm?.currentShowFragment
        }
        return null
    }

    /**
     * Stays null until a successful load creates the proxy.
     */
    val currentShowedFragment get() = mHasFragmentProxy?.getCurrentShow()

    override fun onDestroy() {
        // Freed before super.onDestroy() so the proxy drops its fragments while the fragment
        // manager is still attached.
        mHasFragmentProxy?.freeReference()
        super.onDestroy()
    }
}
