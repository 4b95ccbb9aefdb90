/*
 * Runs a horizontal three-row staggered grid that creeps 1 pixel to the right every 20 ms while it
 * is attached and not being touched. startScroll posts this view as a Runnable, and run keeps
 * reposting itself as long as mIsScrolling stays true. Touch down or move stops the scroll; up,
 * cancel or outside restarts it. The adapter reports Integer.MAX_VALUE items and maps each
 * position onto the image list by modulo, so the images repeat endlessly.
 */
package com.oblefen.nightnews.magicsound.widget

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.oblefen.nightnews.R

/**
 * item 自动滚动的瀑布流控件
 */
class AutoScrollWaterFallView : RecyclerView, Runnable {

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // Three spans in horizontal orientation means three rows that scroll sideways.
    layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL)
    addItemDecoration(HorizontalItemDecoration(dp2px(10), 3))
  }

  /**
   * dp compute to px
   */
  private fun dp2px(dipValue: Int): Int {
    val scale = resources.displayMetrics.density
    // Rounds to the nearest pixel; 10 dp at density 3 gives 30.5, which becomes 30.
    return (dipValue * scale + 0.5f).toInt()
  }

  //用于标识当前的滚动状态
  private var mIsScrolling = false
  private val mLogTag = "AutoScrollWaterFallView"

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    Log.d(mLogTag, "-> attached to start scroll")
    startScroll()
  }

  /**
   * 开始自动滚动
   */
  private fun startScroll() {
    // The flag stops a second postDelayed chain from starting while one is already running.
    if (!mIsScrolling) {
      mIsScrolling = true
      Log.d(mLogTag, "-> start scroll")
      postDelayed(this, 20)
    }
  }

  /**
   * 停止自动滚动
   */
  private fun stopScroll1() {
    if (mIsScrolling) {
      mIsScrolling = false
      Log.d(mLogTag, "-> stop scroll")
      // Removes the pending run, so the chain ends at once rather than on its next tick.
      removeCallbacks(this)
    }
  }

  override fun run() {
    if (mIsScrolling) {
      scrollBy(1, 0)
      // 1 pixel every 20 ms is about 50 pixels per second.
      postDelayed(this, 20)
    }
  }

  override fun onTouchEvent(e: MotionEvent): Boolean {
    when (e.action) {
      MotionEvent.ACTION_DOWN -> {
        Log.d(mLogTag, "-> touch to stop scroll")
        stopScroll1()
      }

      MotionEvent.ACTION_UP -> {
        Log.d(mLogTag, "-> detach to start scroll")
        startScroll()
      }

      MotionEvent.ACTION_MOVE -> {
        Log.d(mLogTag, "-> touch to stop scroll")
        stopScroll1()
      }
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
        Log.d(mLogTag, "-> detach to start scroll")
        startScroll()
      }
    }
    // Every event still goes to RecyclerView, so manual dragging and flinging keep working.
    return super.onTouchEvent(e)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    Log.d(mLogTag, "-> detached to stop scroll")
    stopScroll1()
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mImage: ImageView by lazy {
      itemView.findViewById<ImageView>(R.id.iv_item_auto_scroll)
    }
  }

  class Adapter(private val mImages: List<Int> = emptyList()) : RecyclerView.Adapter<ViewHolder>() {

    private val mTag = "AutoScrollWaterFallView.Adapter"

    private var mListener: (View, Int) -> Unit = { _, _ -> }

    fun onItemClick(callback: (View, Int) -> Unit) {
      mListener = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_auto_scroll, parent, false)
      val viewHolder = ViewHolder(view)
      view.setOnClickListener {
        // Maps the endless position back to an image, e.g. adapter position 7 with 3 images
        // reports 1; the size check avoids modulo by zero.
        if (getRealItemSize() > 0) mListener.invoke(it, viewHolder.adapterPosition % getRealItemSize())
      }
      return viewHolder
    }

    private fun getRealItemSize(): Int = mImages.size

    override fun getItemCount(): Int = Integer.MAX_VALUE

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      holder.mImage.setImageResource(getItem(position))
    }

    private fun getItem(position: Int): Int {
      // With no images the bound resource id is 0.
      val p = if (mImages.isNotEmpty()) position % getRealItemSize() else 0
      Log.d(mTag, "position:" + position + ", realPosition:" + p)
      return if (mImages.isNotEmpty()) mImages[p] else 0
    }

  }

  /**
   * 使用自定义的分割线效果
   */
  class HorizontalItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      // One-based position. Among the first three items only item 2 gets a left offset of space ×
      // 3.65, e.g. 109 for space 30. Items after the first span all get space.
      val position: Int = parent.getChildAdapterPosition(view) + 1
      if (position <= spanCount && position % 2 == 0) {
        outRect.left = (space * 3.65).toInt()
      } else if (position > spanCount) {
        outRect.left = space
      }

      // One-based row: row 1 gets no top offset. Row 2 gets space/3 (10 for space 30), and row 3
      // gets space/1.5 (20).
      var spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
      spanIndex++
      if (spanIndex != 1) {
        if (spanIndex % 2 == 0) {
          outRect.top = if ((spanIndex % spanCount + 1) == 0) 0 else space / 3
        } else {
          outRect.top = (space / 1.5).toInt()
        }
      }
    }
  }
}
