/*
 * Draws three dots in a row for the pull-to-refresh progress view and highlights one at a time,
 * cycling left, middle, right. start sets the running flag and schedules invalidateRunnable on the
 * main looper. Each run advances mIndex, redraws, and reschedules itself 250 ms later while the
 * flag is still set. stop clears the flag and removes every pending callback on the handler, which
 * ends the loop.
 */
package com.oblefen.nightnews.basic.widget.refresh

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Handler
import android.os.Looper
import com.scwang.smartrefresh.layout.internal.PaintDrawable

class NightNewsRefreshDrawable : PaintDrawable(), Animatable {

    private var mWidth: Int = 0
    private var mHeight: Int = 0
    //是否正在运行
    private var mRunning: Boolean = false
    private var mHandler = Handler(Looper.getMainLooper())

    /**
     * Which dot is highlighted; it stays within 1..3 and wraps from 3 back to 1 in swithIndex.
     */
    private var mIndex = 1

    private val invalidateRunnable = Runnable {
        swithIndex()
        invalidateSelf()
        postInvalidateSelf()
    }

    private fun postInvalidateSelf() {
        if (mRunning) {
            mHandler.postDelayed(invalidateRunnable, 250)
        }
    }

    private fun swithIndex() {
        mIndex++
        if (mIndex > 3) {
            mIndex = 1
        }
    }

    override fun draw(canvas: Canvas) {
        initWidthHeight()
        canvas.save()
        val minDistancePoint = 10f
        // The dot radius is a third of the height but never below 10. For bounds 60 px tall, size
        // is 20 and distanceX is 40, so the dots sit at x = 40, width / 2 and width - 40.
        val size = minDistancePoint.coerceAtLeast(mHeight / 3f)
        val distanceX = size * 2
        val centerY = (mHeight / 2).toFloat()

        when (mIndex) {
            1 -> {
                selected()
                canvas.drawCircle(distanceX, centerY, size, mPaint)
                unselected()
                canvas.drawCircle((mWidth / 2).toFloat(), centerY, size, mPaint)
                canvas.drawCircle(mWidth - distanceX, centerY, size, mPaint)
            }
            2 -> {
                unselected()
                canvas.drawCircle(distanceX, centerY, size, mPaint)
                selected()
                canvas.drawCircle((mWidth / 2).toFloat(), centerY, size, mPaint)
                unselected()
                canvas.drawCircle(mWidth - distanceX, centerY, size, mPaint)
            }
            3 -> {
                unselected()
                canvas.drawCircle(distanceX, centerY, size, mPaint)
                canvas.drawCircle((mWidth / 2).toFloat(), centerY, size, mPaint)
                selected()
                canvas.drawCircle(mWidth - distanceX, centerY, size, mPaint)
            }
        }

        canvas.restore()
    }

    private fun selected() {
        mPaint.color = Color.parseColor("#7A7A7A")
    }

    private fun unselected() {
        mPaint.color = Color.parseColor("#9E9E9E")
    }

    private fun initWidthHeight() {
        // Width and height are captured once, at the first draw where both are still zero; later
        // changes to the bounds do not update them.
        if (0 == mWidth && 0 == mHeight) {
            mWidth = bounds.width()
            mHeight = bounds.height()
        }
    }


    override fun start() {
        if (!mRunning) {
            mRunning = true
            invalidateSelf()
            postInvalidateSelf()
        }
    }

    override fun stop() {
        if (isRunning()) {
            mRunning = false
            mHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun isRunning(): Boolean  = mRunning
}
