/*
 * Draws a "current/total" time label on top of a standard seek bar, positioned against the thumb.
 * setText formats two millisecond values as mm:ss through translateTime, stores the combined
 * string and invalidates, so onDraw repaints the label after the normal seek bar drawing. A drag
 * flag gates onTouchEvent so touches can be ignored when seeking is not allowed.
 */
package com.oblefen.nightnews.magicsound.widget.player.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

import com.oblefen.nightnews.R

class PlayerSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        SeekBar(context, attrs, defStyle) {

    private val mTag: String = PlayerSeekBar::class.java.simpleName
    private val mProgressPaint: Paint = Paint()
    private var mDragEnable = true
    /**
     * Label shown until setText is first called.
     */
    private var mText = "00:00/00:00"

    init {
        initSeekBar()
    }


    private fun initSeekBar() {
        mProgressPaint.color = resources.getColor(R.color.c5A5F63)
        mProgressPaint.textAlign = Paint.Align.CENTER
        // The 10dp text size is converted to pixels once, when the view is constructed.
        mProgressPaint.textSize = dp2px(10)
    }


    private fun dp2px(dipValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        // The result stays a Float, so for example density 2.0 gives 10 * 2 + 0.5 = 20.5f.
        return dipValue * scale + 0.5f
    }

    /**
     * 是否可拖动
     */
    fun setDragEnable(enable: Boolean) {
        mDragEnable = enable
    }


    fun canDrag(): Boolean {
        return mDragEnable
    }


    /**
     * When dragging is disabled the event is not passed to SeekBar and false is returned, so the
     * touch is not consumed and the thumb stays put.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (mDragEnable) {
            super.onTouchEvent(event)
        } else {
            return false
        }
    }


    fun setText(currentPosition: Long, totalPosition: Long) {
        mText = translateTime(currentPosition) + "/" + translateTime(totalPosition)
        invalidate()
    }

    /**
     * Sub-second parts are dropped and minutes are not capped, so 125000 ms gives "02:05" and
     * 6000000 ms gives "100:00".
     */
    private fun translateTime(millSeconds: Long): String {
        var seconds = millSeconds / 1000
        var minutes = 0L
        if (seconds >= 60) {
            minutes = seconds / 60
            seconds -= 60 * minutes
        }
        val minutesStr: String = if (minutes < 10L) "0" + minutes else minutes.toString()
        val secondsStr: String = if (seconds < 10L) "0" + seconds else seconds.toString()
        return "$minutesStr:$secondsStr"
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val saveCount = canvas.save()
        val width = mProgressPaint.measureText(mText)
        val thumbBounds = thumb.bounds
        // Ascent is negative, so top - ascent is the baseline for text touching the thumb's top;
        // adding half the spare height centres the text vertically within the thumb.
        val y = (thumbBounds.top - mProgressPaint.ascent() +
                (thumbBounds.height() - (mProgressPaint.descent() - mProgressPaint.ascent())) / 2)
        // With Align.CENTER, x is the text's centre, which lies width / 1.6 to the right of the
        // thumb's left edge.
        val x = thumbBounds.left + width / 1.6f
        canvas.drawText(mText, x, y, mProgressPaint)
        canvas.restoreToCount(saveCount)
    }

}
