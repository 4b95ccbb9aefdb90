/*
 * Shows a night-mode screen with a tab strip over a pager of channel feeds, plus a button that
 * spins the window away and then closes the activity. Four Channel objects are built while the
 * fragment's fields initialise, and onContentReady then wires the button, styles the tabs, sets a
 * tab click listener and binds an IndicatorViewPager whose adapter reads those channels. mChannels
 * must be declared before mFragments, because building the fragment list appends to mChannels.
 * Each setup method looks the tab and pager views up again through view!!, so all of them need the
 * content view to exist.
 */
package com.oblefen.nightnews.nightmode.fragment

import android.animation.Animator
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.ScrollIndicatorView
import com.shizhefei.view.indicator.transition.OnTransitionTextListener
import com.draralio.sdk.common.util.FSScreen
import com.draralio.sdk.entity.Channel
import com.draralio.sdk.ui.feed.FeedFragment
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.news.animation.RotateYAnimation

class DeepNightFragment : BasicFragment() {

    override val mLayoutRes: Int = R.layout.fragment_deep_night

    /**
     * Filled only as a side effect of createChannelFragments, in the same order as mFragments; the
     * adapter takes its tab count and titles from this list.
     */
    private val mChannels = arrayListOf<Channel>()
    private val mFragments: MutableList<Fragment> = createChannelFragments()

    /**
     * Every step dereferences view with !!, so this must run only after the layout has been
     * inflated; the tab transition listener is set before the adapter is attached.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        normalModeOnClick()
        configTabLayout()
        observeTabItemSelected()
        touchViewPager()
    }

    private fun normalModeOnClick() {
        // The click passes -180f and -90f with the decor view to RotateYAnimation, so the whole
        // window turns, and the activity is finished only from the listener's onAnimationEnd.
        view!!.findViewById<TextView>(R.id.tv_normal_mode).setOnClickListener {
            activity?.apply {
                val decorView = window.decorView
                object : RotateYAnimation.RotateAnimationListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        // activity is read again with a safe call, so nothing happens if the
                        // fragment has been detached by the time the animation ends.
                        activity?.finish()
                    }
                }.let {
                    RotateYAnimation(-180f, -90f, decorView, true, it).startAnimation()
                }
            }
        }
    }

    private fun observeTabItemSelected() {
        val tabsView = view!!.findViewById<ScrollIndicatorView>(R.id.siv_tabs)
        // The listener returns false whether or not the clicked view is a TextView.
        tabsView.setOnIndicatorItemClickListener { v, _ ->
            (v as? TextView)?.let {
                false
            } ?: false
        }
    }

    /**
     * Runs during field initialisation, before any view exists; each createFeedFragment call also
     * appends its Channel to mChannels, so index i in both lists refers to the same channel.
     */
    private fun createChannelFragments() = mutableListOf<Fragment>().apply {
        //channel feed 12231 夜色
        add(createFeedFragment("12231", "夜色"))
        //channel feed 12232 夜戏
        add(createFeedFragment("12232", "夜戏"))
        //channel feed 12233 夜游
        add(createFeedFragment("12233", "夜游"))
        //channel feed 12234 夜宵
        add(createFeedFragment("12234", "夜宵"))
    }

    /**
     * Builds a Channel with the given id and name, records it in mChannels, then wraps it in a new
     * FeedFragment.
     */
    private fun createFeedFragment(feedId: String, name: String) =
            Channel().also {
                it.id = feedId
                it.name = name
                mChannels.add(it)
            }.let {
                FeedFragment.newInstance(it)
            }

    private fun configTabLayout() {
        val tabsView = view!!.findViewById<ScrollIndicatorView>(R.id.siv_tabs)
        tabsView.let {
            //设置滚动监听
            val normalColor = resources.getColor(R.color.yl_color_3)
            val selectedColor = resources.getColor(R.color.yl_color_9)
            // 设置滚动时文本大小是否变化
            val normalSize = 22.4f
            // Sizes are passed as (normal, selected), so an unselected tab is drawn at 22.4f and
            // the selected one at 16f.
            val selectedSize = 16f
            it.setOnTransitionListener(
                    OnTransitionTextListener()
                            .setColor(normalColor, selectedColor)
                            .setSize(normalSize, selectedSize)
            )
        }

    }

    private fun touchViewPager() {
        // The child fragment manager makes the feed pages children of this fragment rather than of
        // the activity.
        childFragmentManager.also {
            val adapter = MyAdapter(it, mChannels, mFragments)
            val tabsView = view!!.findViewById<ScrollIndicatorView>(R.id.siv_tabs)
            val viewPager = view!!.findViewById<ViewPager>(R.id.vp_feeds)

            IndicatorViewPager(tabsView, viewPager).let { indicatorViewPager ->
                indicatorViewPager.adapter = adapter //设置适配器
            }
        }
    }

    /**
     * Tabs and pages are both indexed by position into mCategories, which is the fragment's
     * mChannels list.
     */
    private class MyAdapter(fm: FragmentManager, private val mCategories: List<Channel>?, private val mFragments: MutableList<Fragment>) : IndicatorViewPager.IndicatorFragmentPagerAdapter(fm) {

        /**
         * A null channel list counts as zero tabs and pages.
         */
        override fun getCount(): Int = mCategories?.size ?: 0

        /**
         * Reuses convertView when given, else inflates the tab layout; any exception, such as the
         * root not being a TextView, swaps in an empty plain View so the strip still gets a view.
         */
        override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup): View? {
            var imageview: View? = convertView
            try {
                if (imageview == null) {
                    imageview = LayoutInflater.from(container.context).inflate(R.layout.yl_tab_top, container, false)
                }

                (imageview as TextView).let {
                    it.text = mCategories!![position].name
                    // Width is the measured text width times 1.4 plus 12dp; for example, text
                    // measuring 50px gives 70px plus 12dp in pixels.
                    it.width = (getTextWidth(it) * 1.4f).toInt() + FSScreen.dip2px(12)
                }

            } catch (e: Exception) {
                imageview = View(container.context)
            }

            return imageview
        }

        /**
         * Returns the right edge of the text's bounding box (left offset plus width) in pixels, or
         * 0 for a null view.
         */
        private fun getTextWidth(textView: TextView?): Int {
            var width = 0
            if (textView != null) {
                val bounds = Rect()
                val text: String = textView.text.toString()
                textView.paint.getTextBounds(text, 0, text.length, bounds)
                width += bounds.left
                width += bounds.width()
            }
            return width
        }

        /**
         * Builds a fresh FeedFragment from the channel at this position on every call and appends
         * it to mFragments; it returns null only when mCategories is null.
         */
        override fun getFragmentForPage(position: Int): Fragment? {
            return mCategories?.let {
                FeedFragment.newInstance(it[position]).also {
                    mFragments.add(it)
                }
            }
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
         * pages are rebuilt instead of kept.
         */
        override fun getItemPosition(`object`: Any?): Int = PagerAdapter.POSITION_NONE


    }


}
