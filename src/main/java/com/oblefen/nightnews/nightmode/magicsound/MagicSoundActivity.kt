/*
 * Shows sound categories as tabs, each with its own fragment. Once content is ready it sets the
 * title bar and fetches the category list through MagicSoundApi. For each category with id 1 or 2
 * it adds one tab and one fragment, both in list order. Tab selection then drives a fragment proxy
 * that hides the old fragment and shows the new one by tab position, so tab index and fragment
 * index must stay aligned. The same proxy backs the public getters for the visible fragment and is
 * freed in onDestroy.
 */
package com.oblefen.nightnews.nightmode.magicsound

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.HasFragmentControlProxy
import com.oblefen.nightnews.basic.activity.DarkTitleBarActivity
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.nightmode.magicsound.activity.MyMagicSoundActivity
import com.oblefen.nightnews.nightmode.magicsound.fragment.HelpSleepFragment
import com.oblefen.nightnews.nightmode.magicsound.fragment.WhiteNoisyFragment
import com.oblefen.nightnews.nightmode.magicsound.model.MagicSoundApi
import com.oblefen.nightnews.nightmode.magicsound.model.MagicSoundTypeEntity
import kotlinx.android.synthetic.main.activity_magic_sound.*

class MagicSoundActivity : DarkTitleBarActivity() {
    override val mSetBackGround: Boolean = false
    override val mLayoutRes: Int = R.layout.activity_magic_sound

    // One API instance is created on first use and passed to both fragments as well as used here.
    private val mMagicSoundApi by lazy {
        MagicSoundApi(this)
    }

    // Stays null until a non-empty category list loads, so every use goes through a safe call.
    private var mHasFragmentProxy: HasFragmentControlProxy? = null

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
        loadMagicSoundType()
    }

    override fun configStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.c3D394A)
                .statusBarDarkFont(false)
                .init()
    }

    private fun initViewData() {
        setTitleBarTitle(R.string.magic_sound)
        setTitleBarRightText(R.string.my_magic_sound)
    }

    override fun onTitleBarRightClick() {
        pv_player.pause()
        startActivity(MyMagicSoundActivity::class.java)
    }

    private fun loadMagicSoundType() {
        mMagicSoundApi.getMagicType(bindToLifecycle(),
                object : DefaultCallback<List<MagicSoundTypeEntity>?>(this) {
                    override fun onSuccess(res: List<MagicSoundTypeEntity>?) {
                        // A null or empty response builds neither tabs nor the proxy, leaving the
                        // container empty.
                        if (res != null && res.isNotEmpty()) {
                            installTab(res)
                            installFragments(res)
                        }
                    }
                })
    }

    private fun installTab(types: List<MagicSoundTypeEntity>) {
        for (type in types) {
            // Only types that get a fragment in installFragments get a tab, in the same order.
            if (type.id != 1 && type.id != 2) continue
            tl_music_type.newTab().apply {
                text = type.name
            }.also {
                tl_music_type.addTab(it)
            }
        }
        // The listener is registered only after all tabs are added, so the first fragment is shown
        // by installFragments rather than through this callback.
        tl_music_type.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            val tabContainer = tl_music_type.getChildAt(0) as ViewGroup

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Takes the second child of the tab's view as its label and sets it to 14sp, while
                // onTabSelected uses 15sp, so the chosen tab reads larger.
                val tabItemAt = tabContainer.getChildAt(tab.position) as LinearLayout
                val tabTextView = tabItemAt.getChildAt(1) as TextView
                tabTextView.textSize = 14f
                mHasFragmentProxy?.hideOf(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabItemAt = tabContainer.getChildAt(tab.position) as LinearLayout
                val tabTextView = tabItemAt.getChildAt(1) as TextView
                tabTextView.textSize = 15f
                mHasFragmentProxy?.showOf(tab.position)
            }
        })
    }

    private fun installFragments(types: List<MagicSoundTypeEntity>) {
        val typeMagicFragment = arrayListOf<Fragment>()
        // Only ids 1 and 2 produce fragments, so capacity is capped at 2; for example, 5 types
        // reserve 2 slots, and repeated ids simply grow the list.
        typeMagicFragment.ensureCapacity(if (types.size > 2) 2 else types.size)
        for (type in types) {
            // type id 1: help sleep, type id 2: white noise
            when (type.id) {
                1 ->
                    typeMagicFragment.add(HelpSleepFragment(mMagicSoundApi))
                2 ->
                    typeMagicFragment.add(WhiteNoisyFragment(mMagicSoundApi))
            }
        }
        // Fragments are added to the container R.id.fl_container, and showOf(0) displays the first
        // one, matching the first tab.
        mHasFragmentProxy = HasFragmentControlProxy(typeMagicFragment, supportFragmentManager, R.id.fl_container).apply {
            showOf(0)
        }
    }

    // Returns the inner fragment only when the visible fragment is a HelpSleepFragment; a
    // WhiteNoisyFragment or a missing proxy gives null.
    fun getCurrentShowedChildFragment(): Fragment? {
        mHasFragmentProxy?.let {
            val currentShow = it.getCurrentShow()
            if (currentShow is HelpSleepFragment) {
                return currentShow.getCurrentShowFragment()
            }
            return null
        } ?: return null
    }

    fun getCurrentShowedFragment(): Fragment? {
        return mHasFragmentProxy?.getCurrentShow()
    }

    override fun onDestroy() {
        // Releases the proxy's references before the base class tears down the activity.
        mHasFragmentProxy?.freeReference()
        super.onDestroy()
    }
}
