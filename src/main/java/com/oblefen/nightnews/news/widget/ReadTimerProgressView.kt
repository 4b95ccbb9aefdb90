/*
 * Draws a ring that fills while a 100 ms tick runs on the view's handler. start() posts the tick
 * and resetPauseTick() stamps the time of the last activity. Each tick adds one tick's share of
 * the duration only while that stamp is younger than the pause time; otherwise it keeps ticking
 * without adding. At full the tick stops itself and calls the listener. pause() and detaching from
 * the window remove the posted tick.
 */
package com.oblefen.nightnews.news.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.oblefen.nightnews.R

/**
 * 阅读计时圆环: fills over its duration while the reader is active; with no scroll for the pause
 * time it waits, and a full ring calls the listener once.
 */
class ReadTimerProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Share of the ring filled, 0 to 1.
     */
    var progress: Float = 0f
        set(value) {
            // Values outside 0 to 1 are clamped, and each change redraws.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    private var mDuration = 30000L
    /**
     * Long.MAX_VALUE until setPauseAfter is called: now - mLastActive never reaches it, so by
     * default the ring never waits.
     */
    private var mPauseAfter = Long.MAX_VALUE
    private var mLastActive = 0L
    private var mRunning = false
    /**
     * Set by start() and never cleared, so resetPauseTick cannot set off a ring that was never
     * started.
     */
    private var mStarted = false
    private var mOnFull: () -> Unit = {}

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.dp_5)
    }
    private val mBounds = RectF()

    private val mTick = object : Runnable {
        override fun run() {
            if (!mRunning) return
            val now = SystemClock.uptimeMillis()
            if (now - mLastActive < mPauseAfter) {
                // Each tick adds 100 / duration. With the default 30000 ms that is 1/300, so about
                // 300 active ticks, some 30 s, fill the ring. A duration of 0 fills it on the
                // first tick.
                progress += TICK.toFloat() / mDuration
                if (progress >= 1f) {
                    // Cleared before the listener runs, so the listener may call start(true) to go
                    // again.
                    mRunning = false
                    mOnFull()
                    return
                }
            }
            // Also reached while waiting, so the tick keeps polling until activity returns.
            postDelayed(this, TICK)
        }
    }

    fun setDuration(duration: Long): ReadTimerProgressView {
        mDuration = duration
        return this
    }

    fun setPauseAfter(pauseAfter: Long): ReadTimerProgressView {
        mPauseAfter = pauseAfter
        return this
    }

    fun setOnFullProgressListener(listener: () -> Unit) {
        mOnFull = listener
    }

    /**
     * Starts ticking; restart empties the ring first.
     */
    fun start(restart: Boolean = false) {
        if (restart) progress = 0f
        mLastActive = SystemClock.uptimeMillis()
        // Any pending tick is dropped first so two copies never run at once, which would fill the
        // ring twice as fast.
        removeCallbacks(mTick)
        mStarted = true
        mRunning = true
        postDelayed(mTick, TICK)
    }

    fun pause() {
        mRunning = false
        removeCallbacks(mTick)
    }

    /**
     * The reader is active: the pause time counts again from now, and a paused ring that is not
     * full goes on.
     */
    fun resetPauseTick() {
        mLastActive = SystemClock.uptimeMillis()
        // Also sets off a ring stopped by pause(); a full ring stays stopped.
        if (mStarted && !mRunning && progress < 1f) {
            mRunning = true
            postDelayed(mTick, TICK)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Half the stroke is kept inside each edge so the thick line is not clipped.
        val inset = mPaint.strokeWidth / 2
        mBounds.set(inset, inset, width - inset, height - inset)
        mPaint.color = resources.getColor(R.color.cEEEEEE)
        canvas.drawArc(mBounds, 0f, 360f, false, mPaint)
        mPaint.color = resources.getColor(R.color.cFFA200)
        // Sweeps clockwise from the top (-90 degrees) over progress × 360 degrees: 0.25 draws a
        // quarter.
        canvas.drawArc(mBounds, -90f, 360f * progress, false, mPaint)
    }

    override fun onDetachedFromWindow() {
        // No tick stays posted once the view leaves the window.
        removeCallbacks(mTick)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val TICK = 100L
    }
}
