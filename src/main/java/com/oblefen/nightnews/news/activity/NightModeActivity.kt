/*
 * Shows four fixed night channels as swipeable feed pages under a tab indicator, entered and left
 * through Y-axis rotations of the window's decor view. On start, the entry rotation runs first,
 * and the pager and tabs are wired only after it ends. Channel models and feed fragments are built
 * together when the activity is constructed, and that shared channel list later drives the
 * adapter. Tapping the normal-mode text plays an exit rotation and then finishes the activity.
 * Tapping a tab logs its channel name.
 */
package com.oblefen.nightnews.news.activity

import android.animation.Animator
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.transition.OnTransitionTextListener
import com.draralio.sdk.common.util.FSScreen
import com.draralio.sdk.entity.Channel
import com.draralio.sdk.ui.feed.FeedFragment
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.news.animation.RotateYAnimation
import kotlinx.android.synthetic.main.activity_night_mode.*

/**
 * @desc  夜间模式页面
 */
class NightModeActivity : BasicActivity() {

    override val mLayoutRes: Int = R.layout.activity_night_mode

    // Must be declared before mFragments, because building mFragments adds to this list; in the
    // other order it would still be null.
    private val mChannels: MutableList<Channel> = mutableListOf()

    // Building these also fills mChannels, giving four channels in the same order as the four
    // fragments.
    private val mFragments: MutableList<Fragment> = createChannelFragments()

    override fun onContentReady(savedInstanceState: Bundle?) {
        startRotateAnimation()
        normalModeOnClick()
        tabOnItemSelected()
    }

    private fun startRotateAnimation() {
        // The pager is set up only in the end callback, so the tabs and feeds appear after the
        // rotation finishes.
        RotateYAnimation(-270f, -360f, window.decorView, false, object : RotateYAnimation.RotateAnimationListener{
            override fun onAnimationEnd(animation: Animator?) {
                touchViewPager()
            }
        }).startAnimation()
    }

    private fun normalModeOnClick() {
        tv_normal_mode.setOnClickListener {
            // The activity closes only once this exit rotation ends, not at the moment of the tap.
            RotateYAnimation(-180f, -90f, window.decorView, true, object : RotateYAnimation.RotateAnimationListener{
                override fun onAnimationEnd(animation: Animator?) {
                   finish()
                }
            }).startAnimation()
        }
    }

    private fun tabOnItemSelected() {
        siv_tabs.setOnIndicatorItemClickListener { clickItemView, position ->
            if (clickItemView is TextView) {
                val channelName = clickItemView.text
                UserBehaviorCollector.collectVideoTypeClickCount(channelName)
            }
            false
        }
    }

    private fun createChannelFragments(): MutableList<Fragment> {
        val fragments = ArrayList<Fragment>(4)
        fragments.add(createFeedFragment("12231", "夜色"))
        fragments.add(createFeedFragment("12232", "夜戏"))
        fragments.add(createFeedFragment("12233", "夜游"))
        fragments.add(createFeedFragment("12234", "夜宵"))
        return fragments
    }

    private fun createFeedFragment(feedId: String, title: String): FeedFragment {
        // Each call adds its channel to mChannels as a side effect, so the call order sets the tab
        // order.
        val channel = Channel()
        with(channel) {
            id = feedId
            name = title
            mChannels.add(this)
        }
        return FeedFragment.newInstance(channel)
    }

    private fun touchViewPager() {
        val fragmentAdapter = MyAdapter(supportFragmentManager, mChannels, mFragments)
        // The size pair is 22.4 (14 × 1.6) and 16, used with the two colours for the selected and
        // unselected tab text.
        siv_tabs.setOnTransitionListener(
                OnTransitionTextListener()
                        .setColor(resources.getColor(R.color.yl_color_3), resources.getColor(R.color.yl_color_9))
                        .setSize(14f * 1.6f, 16f))
        IndicatorViewPager(siv_tabs, vp_feeds).adapter = fragmentAdapter
    }

    private class MyAdapter(
            fragmentManager: FragmentManager,
            private val mCategories: List<Channel>?,
            private val mFragments: MutableList<Fragment>
    ) : IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {

        /**
         * A null channel list counts as zero pages.
         */
        override fun getCount(): Int  = mCategories?.size ?: 0

        override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup): View? {
            var view = convertView
            try {
                // A recycled tab view is reused; a new one is inflated only when none is supplied.
                if (view == null) {
                    view = LayoutInflater.from(container.context).inflate(R.layout.yl_tab_top, container, false)
                }
                val textView = view as TextView?
                textView!!.text = mCategories!![position].name
                // Pads the measured text width, so text 40 px wide gives 56 px plus 12 dp
                // converted to pixels.
                textView.width = (getTextWidth(textView) * 1.4f).toInt() + FSScreen.dip2px(12)
            } catch (e: Exception) {
                // Any failure, such as a non-TextView layout or a position past the list, yields
                // an empty placeholder View instead.
                view = View(container.context)
            }

            return view
        }

        override fun getFragmentForPage(position: Int): Fragment? {
            var f: Fragment? = null
            if (mCategories != null) {
                // A fresh fragment is made on every call and appended, so mFragments grows past
                // its first four entries.
                val feedFragment = FeedFragment.newInstance(mCategories[position])
                mFragments.add(feedFragment)
                f = feedFragment
            }
            return f
        }

        private fun getTextWidth(textView: TextView?): Int {
            var width = 0
            if (textView != null) {
                val textPaint = textView.paint
                val rect = Rect()
                val strText = textView.text.toString()
                textPaint.getTextBounds(strText, 0, strText.length, rect)
                // Adds the left offset to the width to get the right edge of the text bounds; a
                // null view gives 0.
                width += rect.left + rect.width()
            }
            return width
        }

        override fun getItemPosition(`object`: Any?): Int {
            // Marks every page as changed, so the pager rebuilds its pages whenever the data set
            // is notified.
            return PagerAdapter.POSITION_NONE
        }

    }
}
