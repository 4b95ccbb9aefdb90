/*
 * Pull-down refresh header for SmartRefreshLayout that reuses the arrow, progress and title fields
 * of InternalClassics, but inflates its own layout and uses the dot drawable for progress. init
 * reads the ClassicsHeader styleable attributes to size the drawables and to set the colors,
 * spinner style, finish duration and state texts, falling back to the companion constants.
 * onStateChanged then switches the title text and arrow rotation as the layout moves between
 * states, and onFinish shows the success or failure text. The setFinish* methods style the title
 * for the finish message, and the None state undoes the background, padding, color and left
 * drawable.
 */
package com.oblefen.nightnews.basic.widget.refresh

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.internal.ArrowDrawable
import com.scwang.smartrefresh.layout.internal.InternalClassics
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.oblefen.nightnews.R

/**
 * 描述：自定义下拉刷新头部
 */

class NightNewsRefreshHeader @JvmOverloads constructor(context: Context,
                     attrs: AttributeSet? = null) : InternalClassics<NightNewsRefreshHeader>(context, attrs, 0), RefreshHeader {


    /**
     * State texts shown in the title; each is the styleable string when that attribute is present,
     * otherwise the matching companion constant.
     */
    private var mTextPulling: String? = null
    private var mTextLoading: String? = null
    private var mTextRelease: String? = null
    private var mTextFinish: String? = null
    private var mTextFailed: String? = null
    private var mTextSecondary: String? = null
    private var mTextRefreshing: String? = null

    init {
        View.inflate(context, R.layout.header_refresh, this)
        mPaddingTop = 10
        mPaddingBottom = 10
        // These base-class view fields must be assigned before the layout params and drawables
        // below are read from them.
        mArrowView = findViewById<ImageView>(R.id.srl_classics_arrow)
        mProgressView = findViewById<ImageView>(R.id.srl_classics_progress)
        mTitleText = findViewById<TextView>(R.id.srl_classics_title)

        val ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader)

        //箭头视图属性设置
        val lpArrow = mArrowView.layoutParams as ConstraintLayout.LayoutParams
        //加载视图属性设置
        val lpProgress = mProgressView.layoutParams as ConstraintLayout.LayoutParams

        // Arrow and progress share the same right margin, which defaults to 20 dp when the
        // attribute is absent.
        lpProgress.rightMargin = ta.getDimensionPixelSize(
                com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableMarginRight, SmartUtil.dp2px(20f))
        lpArrow.rightMargin = lpProgress.rightMargin
        lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.width)
        lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.height)
        lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.width)
        lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.height)

        // srlDrawableSize is applied after the separate arrow and progress size attributes, so
        // when present it overrides both; each read keeps the current size if its attribute is
        // missing.
        lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.width)
        lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.height)
        lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.width)
        lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.height)

        //重置加载完成时间
        mFinishDuration = ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration)
        // The stored integer is used as an index into SpinnerStyle.values, so it must be a valid
        // ordinal; the default is the current style's own ordinal.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)]

        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrow)) {
            mArrowView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrow))
        } else {
            // A default arrow drawable is created only when neither the attribute nor the inflated
            // layout supplied an image.
            if (mArrowView.drawable == null) {
                mArrowDrawable = ArrowDrawable()
                mArrowDrawable.setColor(resources.getColor(R.color.c7A7A7A))
                mArrowView.setImageDrawable(mArrowDrawable)
            }
        }
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgress)) {
            mProgressView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgress))
        } else {
            // Likewise, NightNewsRefreshDrawable becomes the progress image only when no image
            // came from the attributes or the layout.
            if (mProgressView.drawable == null) {
                mProgressDrawable = NightNewsRefreshDrawable()
                mProgressDrawable.setColor(0xff666666.toInt())
                mProgressView.setImageDrawable(mProgressDrawable)
            }
        }


        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(
                    com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextSizeTitle, SmartUtil.dp2px(16f)).toFloat())
        }

        // Primary and accent colors change only when their attributes are present; otherwise the
        // existing values stay.
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlPrimaryColor)) {
            super.setPrimaryColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlPrimaryColor, 0))
        }
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlAccentColor)) {
            setAccentColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlAccentColor, 0))
        }

        mTextPulling = if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextPulling)) ta.getString(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextPulling) else REFRESH_HEADER_PULLING
        mTextLoading = if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextLoading)) ta.getString(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextLoading) else REFRESH_HEADER_LOADING
        mTextRelease = if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextRelease)) ta.getString(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextRelease) else REFRESH_HEADER_RELEASE
        mTextFinish = if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextFinish)) ta.getString(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextFinish) else REFRESH_HEADER_FINISH
        mTextFailed = if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextFailed)) ta.getString(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextFailed) else REFRESH_HEADER_FAILED
        mTextSecondary = if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextSecondary)) ta.getString(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextSecondary) else REFRESH_HEADER_SECONDARY
        mTextRefreshing = if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextRefreshing)) ta.getString(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextRefreshing) else REFRESH_HEADER_REFRESHING

        // Recycled once every attribute has been read, so ta must not be used after this.
        ta.recycle()

        val animator = mProgressView.animate()
        animator.interpolator = null

        //初始化
        mTitleText.text = if (isInEditMode) mTextRefreshing else mTextPulling

        // In the layout editor the header previews the refreshing look, with the refreshing text
        // and no arrow. At runtime it starts in the pulling look with the progress view hidden.
        if (isInEditMode) {
            mArrowView.visibility = View.GONE
        } else {
            mProgressView.visibility = View.GONE
        }
    }


    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        val arrowView = mArrowView
        when (newState) {
            // Undoes the background, padding, left drawable and color that the setFinish* methods
            // may have applied, so each new pull starts plain; the text set by setFinishText is
            // not restored.
            RefreshState.None -> {
                mTitleText.background=null
                mTitleText.text = mTextPulling
                mTitleText.setPadding(0,0,0,0)
                mTitleText.setTextColor(REFRESH_HEADER_TITLE_COLOR)
                mTitleText.setCompoundDrawables(null,null,null,null)
                arrowView.visibility = View.VISIBLE
                arrowView.animate().rotation(0f)
            }
            RefreshState.PullDownToRefresh -> {
                mTitleText.text = mTextPulling
                arrowView.visibility = View.VISIBLE
                arrowView.animate().rotation(0f)
            }
            // Title and arrow are hidden while refreshing, leaving only the progress view;
            // onFinish makes the title visible again.
            RefreshState.Refreshing, RefreshState.RefreshReleased -> {
                mTitleText.visibility = View.GONE
                arrowView.visibility = View.GONE
            }
            // Turning the arrow 180 degrees shows that releasing now starts the refresh; the
            // pulling and second-level states turn it back to 0.
            RefreshState.ReleaseToRefresh -> {
                mTitleText.text = mTextRelease
                arrowView.animate().rotation(180f)
            }
            RefreshState.ReleaseToTwoLevel -> {
                mTitleText.text = mTextSecondary
                arrowView.animate().rotation(0f)
            }
            RefreshState.Loading -> {
                arrowView.visibility = View.GONE
                mTitleText.text = mTextLoading
            }
        }
    }


    /**
     * Shows mTextFinish on success and mTextFailed otherwise, then returns whatever the base
     * onFinish returns.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        mTitleText.visibility = VISIBLE
        if (success) {
            mTitleText.text = mTextFinish
        } else {
            mTitleText.text = mTextFailed
        }
        return super.onFinish(layout, success)
    }

    fun setDrawableLeft(drawableLeft: Drawable) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; otherwise it keeps whatever bounds it already had.
        drawableLeft.setBounds(0,0,drawableLeft.minimumWidth,drawableLeft.minimumHeight)
        mTitleText.setCompoundDrawables(drawableLeft,null,null,null)
        mTitleText.compoundDrawablePadding=resources.getDimensionPixelSize(R.dimen.dp_5)
    }

    fun setFinishBackground(background: Drawable) {
        mTitleText.background=background
    }

    fun setFinishPadding(padding: Int) {
        // Vertical padding is half the horizontal; a padding of 20 gives 20 left and right and 10
        // top and bottom.
        val vPadding=padding/2
        mTitleText.setPadding(padding,vPadding,padding,vPadding)
    }

    /**
     * Replaces the success text for every later finish as well, because the None state does not
     * reset it.
     */
    fun setFinishText(finishText:String){
        mTextFinish=finishText
    }
    /**
     * Stays in effect until the next None state resets the color to REFRESH_HEADER_TITLE_COLOR.
     */
    fun setFinishTextColor(textColor:Int){
        mTitleText.setTextColor(textColor)
    }

    companion object {
        //文本提示信息
        const val REFRESH_HEADER_PULLING = "下拉可以刷新"
        const val REFRESH_HEADER_REFRESHING = "正在刷新..."
        const val REFRESH_HEADER_LOADING = "正在加载..."
        const val REFRESH_HEADER_RELEASE = "松开立即刷新"
        const val REFRESH_HEADER_FINISH = "刷新完成"
        const val REFRESH_HEADER_FAILED = "刷新失败"
        const val REFRESH_HEADER_SECONDARY = "释放进入二楼"

        /**
         * Title color that the None state restores.
         */
        val REFRESH_HEADER_TITLE_COLOR= Color.parseColor("#7A7A7A")
    }
}
