/*
 * Draws a vertical progress timeline where each string becomes one row: a dot at the left, the
 * text to its right, and a connector line down to the next dot. The last row is highlighted with a
 * larger green dot and darker text. setProgressText appends rows and requests layout. onMeasure
 * and onDraw then apply the same row geometry: a text height plus mTextMargin per row, with a dot
 * column as wide as the largest dot. Sizes are declared in dp and converted to px once, in init.
 */
package com.oblefen.nightnews.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 提现审核进度View
 *
 */
class ExchangeProgressView : View {

    /**
     * 相关画笔 对象
     */
    private val mTextPaint = Paint()
    private val mPointAndLinePaint = Paint()
    /**
     * 字体大小
     */
    private var mTextSize = 14f
    /**
     * 每个文字高度上的间隔
     */
    private var mTextMargin = 20f
    /**
     * 行宽
     */
    private var mLineWidth = 1f
    /**
     * 圆点半径
     */
    private var mPointRadius = 7f
    /**
     * 最后圆点半径 比普通圆点大一点
     */
    private var mLastPointRadius = 9f
    /**
     * 圆点到文字间隔
     */
    private var mLineToTextMargin = 9f

    /**
     * Non-last rows use the grey dot, line and text colors; only the last row switches to
     * mLastPointColor and mLastTextColor.
     */
    private val mNormalPointColor = Color.parseColor("#DADADA")
    private val mTextColor = Color.parseColor("#9B9B9B")
    private val mLastPointColor = Color.parseColor("#5BC79C")
    private val mLastTextColor = Color.parseColor("#0E0E0E")

    /**
     * 记录显示文字
     */
    private val mText: MutableList<String> = mutableListOf()

    /**
     * 文字边界
     */
    private val mBounds = Rect()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)

        // In edit mode (layout preview) no caller supplies text, so three sample rows are added
        // using today's date.
        if (isInEditMode) {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

            val list = listOf("$date  用户申请提现，系统处理中……", "$date  提交微信审核", "提现申请成功")
            mText.addAll(list)
        }
    }

    /**
     * 初始化对象
     */
    private fun init(context: Context) {
        // After this step the fields hold px, so init must run only once or the values would be
        // scaled twice. Both radii are halved first; for example, 7 dp at density 2 becomes 3.5 ×
        // 2 + 0.5 = 7.5 px.
        mTextMargin = dp2px(mTextMargin)
        mLineWidth = dp2px(mLineWidth)
        mPointRadius = dp2px(mPointRadius / 2)
        mLastPointRadius = dp2px(mLastPointRadius / 2)
        mLineToTextMargin = dp2px(mLineToTextMargin)

        mTextPaint.textSize = dp2px(mTextSize)
        mTextPaint.color = mTextColor
        mTextPaint.isAntiAlias = true

        mPointAndLinePaint.color = mNormalPointColor
        mPointAndLinePaint.isAntiAlias = true
        mPointAndLinePaint.strokeWidth = mLineWidth
    }

    /**
     * The measure specs are ignored and the size comes only from the content. Each row adds its
     * text height plus mTextMargin, including after the last row. Width is the widest text plus
     * the dot column and the gap: for example, 200 + 2 × 9.5 + 18.5 = 237 px at density 2.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var allWidth = 0f
        var allHeight = 0f

        //计算处理后的文本最大值，然后作为宽度
        mText.forEachIndexed { _, charSequence ->
            mTextPaint.getTextBounds(charSequence, 0, charSequence.length, mBounds)
            val fontMetrics = mTextPaint.fontMetrics
            val fontHeight = fontMetrics.bottom - fontMetrics.ascent + mTextMargin

            val w = (mBounds.right - mBounds.left).toFloat()
            allHeight += fontHeight

            if (w > allWidth) {
                allWidth = w
            }
        }
        allWidth += mLastPointRadius * 2 + mLineToTextMargin

        setMeasuredDimension(allWidth.toInt(), allHeight.toInt())
    }


    /**
     * 设置进度文本信息
     */
    fun setProgressText(texts: List<String>) {
        if (texts.isEmpty()) {
            return
        } else {
            // Rows are appended, not replaced, so repeated calls accumulate. An empty list keeps
            // the old rows and skips relayout.
            mText.addAll(texts)
            requestLayout()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (mText.isNotEmpty()) {
            //每次绘制从普通状态开始
            mPointAndLinePaint.color = mNormalPointColor
            mTextPaint.color = mTextColor
            var pointRadius = mPointRadius
            var lineToTextMargin = mLineToTextMargin
            mText.forEachIndexed { index, charSequence ->
                mTextPaint.getTextBounds(charSequence, 0, charSequence.length, mBounds)

                val fontMetrics = mTextPaint.fontMetrics
                //文字高度
                val fontHeight = fontMetrics.bottom - fontMetrics.ascent
                //最后状态点和文字颜色变更
                if (index == mText.size - 1) {
                    mPointAndLinePaint.color = mLastPointColor
                    pointRadius = mLastPointRadius

                    // The last row's text starts dp2px(1f) closer to the dot column than the other
                    // rows.
                    lineToTextMargin -= dp2px(1f)
                    mTextPaint.color = mLastTextColor
                }
                //圆点所在的Y轴
                val yPosition = (fontHeight + mTextMargin) * index + fontHeight / 2 + mLastPointRadius

                // Every dot is centered at x = mLastPointRadius, so dots of both sizes share one
                // column.
                canvas.drawCircle(mLastPointRadius, yPosition, pointRadius, mPointAndLinePaint)

                //文字开始的X轴
                val startX = 2 * mLastPointRadius + lineToTextMargin
                //文字Y轴
                val startY = fontHeight * (index + 1) + mTextMargin * index
                // startY is the text baseline, placed one text height below the row's top.
                canvas.drawText(charSequence, startX, startY, mTextPaint)

                // The line runs from the bottom of this dot down one row pitch and is skipped
                // after the last row.
                if (index < mText.size - 1) {
                    canvas.drawLine(mLastPointRadius,
                            yPosition + pointRadius,
                            mLastPointRadius,
                            yPosition + pointRadius + mTextMargin + fontHeight,
                            mPointAndLinePaint)
                }
            }
        } else {
            return
        }
    }

    /**
     * 根据手机的分辨率 dp值转化成px值
     */
    private fun dp2px(dipValue: Float): Float =
            dipValue * context.resources.displayMetrics.density + 0.5f


}
