/*
 * A SeekBar that draws a "current/total" time label on its thumb and can be made read-only.
 * setText formats two millisecond values through translateTime and calls invalidate, so onDraw
 * repaints the label at the thumb's current bounds. setDragEnable decides whether touches reach
 * the SeekBar's own handling at all.
 */
package com.oblefen.nightnews.nightmode.magicsound.widget.player.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

import com.oblefen.nightnews.R

class PlayerSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : SeekBar(context, attrs, defStyle) {

    private val mProgressPaint: Paint = Paint()
    private var mDragEnable: Boolean = true
    /**
     * Shown until setText is first called, then rebuilt on each setText call.
     */
    private var mText = "00:00/00:00"

    init {
        initSeekBar()
    }

    private fun initSeekBar() {
        mProgressPaint.color = resources.getColor(R.color.c5A5F63)
        mProgressPaint.textAlign = Paint.Align.CENTER
        mProgressPaint.textSize = resources.getDimensionPixelSize(R.dimen.sp_10).toFloat()
    }

    fun setDragEnable(enable: Boolean) {
        this.mDragEnable = enable
    }

    fun canDrag(): Boolean {
        return mDragEnable
    }

    /**
     * When dragging is off, the event is reported as not consumed and never passed to SeekBar, so
     * touches do not move the progress.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (mDragEnable) {
            super.onTouchEvent(event)
        } else false

    }

    fun setText(currentPosition: Long, totalPosition: Long) {
        mText = "${translateTime(currentPosition)}/${translateTime(totalPosition)}"
        invalidate()
    }

    /**
     * Builds zero-padded mm:ss by integer division: 125000 ms gives 125 s, then 2 min and 5 s, so
     * "02:05". Minutes are not wrapped into hours, so 3600000 ms gives "60:00", and anything under
     * 1000 ms gives "00:00".
     */
    private fun translateTime(millSeconds: Long): String {
        var minute: Long = 0
        var second: Long = 0
        second = millSeconds / 1000
        if (second >= 60) {
            minute = second / 60//取整
            second %= 60//取余
        }
        val minuteString = if (minute < 10) "0$minute" else "" + minute
        val secondString = if (second < 10) "0$second" else "" + second

        return "$minuteString:$secondString"
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cc = canvas.save()
        val xPos: Float
        val drawableTextWidth = mProgressPaint.measureText(mText)
        val thumb = this.thumb
        val thumbRect = thumb.bounds
        // Vertically centre the text on the thumb
        val baseLineY = thumbRect.top - mProgressPaint.ascent() +
                (thumbRect.height() - (mProgressPaint.descent() - mProgressPaint.ascent())) / 2
        // With CENTER alignment x is the text's centre, so the label is centred left of the
        // thumb's right edge by its width divided by 1.76; an 88 px wide label is centred 50 px in
        // from that edge.
        xPos = (thumbRect.right - drawableTextWidth / 1.76).toFloat()
        canvas.drawText(mText, xPos, baseLineY, mProgressPaint)
        canvas.restoreToCount(cc)
    }
}
