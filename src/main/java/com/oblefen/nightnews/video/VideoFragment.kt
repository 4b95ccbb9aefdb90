/*
 * Hosts four video child fragments under a bottom navigation bar and switches between them by tab.
 * mFragments and the bar's items are listed in the same order, so a tab position matches the index
 * of its fragment in mFragments. The tab listener forwards positions to hideOf and showOf.
 * onContentReady builds the bar before attaching that listener.
 */
package com.oblefen.nightnews.video

import android.os.Bundle
import android.support.v4.app.Fragment
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.draralio.sdk.entity.Channel
import com.draralio.sdk.ui.category.ChannelFragment
import com.draralio.sdk.ui.feed.FeedFragment
import com.draralio.sdk.ui.littlevideo.KSLittleVideoFragment
import com.draralio.sdk.ui.littlevideo.LittleVideoFragment
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.fragment.HasChildFragment

class VideoFragment: HasChildFragment() {
    override val mLayoutRes: Int = R.layout.fragment_video
    private val mFragmentContainerResId: Int = R.id.fl_container_video
    /**
     * Built when the fragment is constructed, before any view exists; this order must match the
     * tab order in configBottomBar.
     */
    private val mFragments: List<Fragment> = arrayListOf(
            ChannelFragment(),
            createFeedFragment(),
            LittleVideoFragment(),
            KSLittleVideoFragment())

    override fun getMFragmentContainerResId(): Int = mFragmentContainerResId

    override fun getMFragments(): List<Fragment> = mFragments

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        configBottomBar()
        observeBottomBar()

    }
    private fun observeBottomBar() {
        // view!! throws if this runs before the fragment's view exists.
        view!!.findViewById<BottomNavigationBar>(R.id.bnb_navigation)
                .setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener{
                    // Tapping the already selected tab again does nothing.
                    override fun onTabReselected(position: Int) {

                    }
                    // On a switch, the previous position is hidden here and the new one shown in
                    // onTabSelected.
                    override fun onTabUnselected(position: Int) {
                        hideOf(position)
                    }
                    override fun onTabSelected(position: Int) {
                        showOf(position)
                    }
                })
    }

    private fun createFeedFragment(): FeedFragment {
        val channel = Channel()
        // The feed fragment gets a Channel that carries only this fixed id.
        channel.id = "12189"
        return FeedFragment.newInstance(channel)
    }


    private fun configBottomBar() {
        view!!.findViewById<BottomNavigationBar>(R.id.bnb_navigation)
                .addItem(BottomNavigationItem(R.drawable.ic_tab_video_channel, R.string.video_tab_channel))
                .addItem(BottomNavigationItem(R.drawable.ic_tab_video_feed, R.string.video_tab_feed))
                .addItem(BottomNavigationItem(R.drawable.ic_tab_video_little, R.string.video_tab_little))
                .addItem(BottomNavigationItem(R.drawable.ic_tab_video_short, R.string.video_tab_short))
                .setFirstSelectedPosition(0)
                .initialise()
    }
}
