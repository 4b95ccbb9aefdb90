/*
 * Three-dot loading indicator for the refresh header: it draws three circles in a row and darkens
 * one at a time, cycling left, middle, right. start() sets the running flag and begins a
 * main-thread loop that advances the highlighted dot and redraws every 250 ms. stop() clears the
 * flag and removes the pending tick. Width and height are read from bounds on the first draw that
 * finds a nonzero size, then cached.
 */
package com.oblefen.nightnews.basic.widget.refresh

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Handler
import android.os.Looper

import com.scwang.smartrefresh.layout.internal.PaintDrawable

class LoaddingDrawable : PaintDrawable(), Animatable {
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Highlighted dot: 1 is left, 2 is middle, 3 is right; switchIndex wraps from 3 back to 1.
     */
    private var mIndex = 1
    private var mRunning: Boolean = false
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Each tick advances the dot, redraws, and schedules itself again while mRunning stays true,
     * which forms the animation loop.
     */
    private val invalidateRunnable = Runnable {
        switchIndex()
        invalidateSelf()
        postInvalidateSelf()
    }

    private fun postInvalidateSelf() {
        if (mRunning) {
            mHandler.postDelayed(invalidateRunnable, 250)
        }
    }

    private fun switchIndex() {
        mIndex++
        if (mIndex > 3) {
            mIndex = 1
        }
    }

    override fun draw(canvas: Canvas) {
        initWidthHeight()
        canvas.save()
        //设置点的半径
        val radius = Math.max(10f, mHeight / 3f)
        val left = 2 * radius
        // This is integer division, so a width of 101 gives a center of 50.
        val center = mWidth / 2
        val cy = (mHeight / 2).toFloat()
        when (mIndex) {
            1 -> {
                selected()
                canvas.drawCircle(left, cy, radius, mPaint)
                unselected()
                canvas.drawCircle(center.toFloat(), cy, radius, mPaint)
                canvas.drawCircle(mWidth - left, cy, radius, mPaint)
            }
            2 -> {
                unselected()
                canvas.drawCircle(left, cy, radius, mPaint)
                selected()
                canvas.drawCircle(center.toFloat(), cy, radius, mPaint)
                unselected()
                canvas.drawCircle(mWidth - left, cy, radius, mPaint)
            }
            3 -> {
                unselected()
                canvas.drawCircle(left, cy, radius, mPaint)
                canvas.drawCircle(center.toFloat(), cy, radius, mPaint)
                selected()
                canvas.drawCircle(mWidth - left, cy, radius, mPaint)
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
        // The size is read only while both values are still zero; once a nonzero size is stored,
        // later bound changes are not read.
        if (mWidth == 0 && mHeight == 0) {
            mWidth = bounds.width()
            mHeight = bounds.height()
        }
    }

    override fun start() {
        // The guard stops a second call from starting another runnable chain, which would double
        // the tick rate.
        if (!mRunning) {
            mRunning = true
            invalidateSelf()
            postInvalidateSelf()
        }
    }

    override fun stop() {
        if (isRunning) {
            mRunning = false
            // A null token removes every pending post on this handler, including the queued tick.
            mHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun isRunning(): Boolean {
        return mRunning
    }
}
