/*
 * Shows album sheets as a horizontal strip of cards with one card enlarged as the current
 * selection. bindSoundType installs a slow-scrolling horizontal layout manager, the adapter and
 * the spacing, then selects item 0. Once linked through touchViewPager, every page change runs
 * selectPage, which scrolls the strip, marks the card in the adapter and reports the position to
 * the listener. A card tap only moves the ViewPager, so the selection comes back through the
 * page-change callback. bindSoundType must run before any selection, because selectPage casts the
 * current adapter to AlbumAdapter.
 */
package com.oblefen.nightnews.magicsound.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.widget.SpacesItemDecoration
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.magicsound.model.MagicAlbumsResponseEntity.SheetEntity

/**
 * 专辑快速筛选选择器
 */

class AlbumSelector : RecyclerView, BaseQuickAdapter.OnItemClickListener {

    /** 当前某一页被选中了 */
    interface OnPageSelectedListener {
        fun onSelected(selectedPosition: Int)
    }

    /**
     *  专辑快速筛选选择器Adapter
     */
    class AlbumAdapter(types: List<SheetEntity>) : BaseQuickAdapter<SheetEntity, BaseViewHolder>(R.layout.item_album, types) {

        /**
         * -1 means nothing is selected yet, so the first selectPage(0) counts as a forward move.
         */
        private var mSelectedPosition = -1
        private val mScale = 1.2f

        fun currentSelectPosition() = mSelectedPosition

        /**
         * Rebinds all rows so that the old card shrinks back and the new one grows.
         */
        fun selectByPosition(position: Int) {
            mSelectedPosition = position
            notifyDataSetChanged()
        }

        /**
         * Recycled holders can still carry an earlier selection's scale and margins, so both
         * branches set the scale and the end margin, and they also set the start margin on item 0.
         */
        override fun convert(helper: BaseViewHolder, item: SheetEntity) {

            if (!TextUtils.isEmpty(item.cover)) {
                ImageLoader.loadRoundedCornersToView(item.cover, helper.getView(R.id.iv_album_image) as ImageView, 8)
            }

            helper.setText(R.id.tv_name, item.jc)

            helper.setText(R.id.tv_num, mContext.getString(R.string.album_total_songs, item.count.toString()))

            // The selected card is scaled by 1.2 and gets a dp_15 end margin, plus a dp_15 start
            // margin when it is the first item, so the enlarged card sits clear of its neighbours.
            if (helper.layoutPosition == mSelectedPosition) {
                helper.itemView.scaleX = mScale
                helper.itemView.scaleY = mScale

                val layoutParams = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams

                if (helper.layoutPosition == 0) {
                    layoutParams.marginStart = helper.itemView.resources.getDimensionPixelSize(R.dimen.dp_15)
                }
                layoutParams.marginEnd = helper.itemView.resources.getDimensionPixelSize(R.dimen.dp_15)

                helper.itemView.layoutParams = layoutParams
            } else {
                helper.itemView.scaleX = 1f
                helper.itemView.scaleY = 1f

                val layoutParams = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams

                if (helper.layoutPosition == 0) {
                    layoutParams.marginStart = 0
                }
                layoutParams.marginEnd = helper.itemView.resources.getDimensionPixelSize(R.dimen.dp_12)

                helper.itemView.layoutParams = layoutParams
            }
        }
    }

    class SlowSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Sets the milliseconds spent per pixel; at density 2 that is 0.24 ms, so a 1000-pixel
            // scroll takes about 240 ms.
            return 0.12f * displayMetrics.density
        }
    }

    class SlowScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

        private val smoothScroller: SlowSmoothScroller

        init {
            orientation = LinearLayoutManager.HORIZONTAL
            reverseLayout = false
            smoothScroller = SlowSmoothScroller(context)
        }

        /**
         * The one scroller built in init is reused for each call, and targets equal to NO_POSITION
         * (-1) are ignored.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
            if (position != RecyclerView.NO_POSITION) {
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
    }

    private var mOnPageSelectedListener: OnPageSelectedListener? = null
    private val mMarginEnd = 11
    private var mViewPager: ViewPager? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * 绑定数据
     */
    fun bindSoundType(types: List<SheetEntity>) {

        setLayoutManager(SlowScrollLinearLayoutManager(context))

        val adapter = AlbumAdapter(types)
        adapter.setOnItemClickListener(this)

        addItemDecoration(SpacesItemDecoration(mMarginEnd))

        setAdapter(adapter)

        // With the adapter still at -1 this scrolls toward item 1 and notifies the listener with
        // 0.
        selectPage(0)
    }

    fun touchViewPager(viewPager: ViewPager) {

        mViewPager = viewPager

        mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Page events that arrive before bindSoundType are dropped, because selectPage
                // would fail to cast a missing adapter.
                if (getAdapter() != null) {
                    selectPage(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    fun setOnPageSelectedListener(listener: OnPageSelectedListener) {
        mOnPageSelectedListener = listener
    }

    /**
     * 选中某一展示第几页
     */
    private fun selectPage(position: Int) {
        val adapter = getAdapter() as AlbumAdapter

        // Scrolls one item past the target in the direction of travel, so the next card shows too.
        // Going from 2 to 3 scrolls to 4, and going from 3 to 2 scrolls to 1. The same position
        // gives no scroll but still rebinds and notifies. Going back to 0 asks for -1, which the
        // layout manager skips.
        if (position > adapter.currentSelectPosition()) {
            smoothScrollToPosition(position + 1)
        } else if (position < adapter.currentSelectPosition()) {
            smoothScrollToPosition(position - 1)
        }

        (getAdapter() as AlbumAdapter).selectByPosition(position)

        mOnPageSelectedListener?.onSelected(position)

    }

    /**
     * item click listener
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // Without a linked ViewPager a tap changes no selection, but the analytics event is still
        // sent with the album's jc.
        mViewPager?.setCurrentItem(position)

        MobclickAgent.onEvent(context, "Music_Album_Select", (adapter as AlbumAdapter).getItem(position)?.jc)

    }

}
