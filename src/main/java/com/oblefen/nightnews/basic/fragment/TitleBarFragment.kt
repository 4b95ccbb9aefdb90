/*
 * Base for fragments whose layout carries a shared title bar: a back image, a title text, a
 * right-side text view and an underline, each found by id in mRootView. onContentReady wires the
 * back and right clicks to the overridable onTitleBarLeftClick and onTitleBarRightClick hooks and
 * hides the underline. The setters look the view up again on every call and do nothing when
 * mRootView or the view is absent, so they only take effect once the root view holds the title
 * bar.
 */
package com.oblefen.nightnews.basic.fragment

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.oblefen.nightnews.R

/**
 * 带标题栏的 Fragment
 */
abstract class TitleBarFragment : BasicFragment() {

    /**
     * A subclass that overrides this without calling super leaves the back and right clicks
     * unwired and the underline at its layout visibility.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        observeBackKeyClick()
        visibleUnderLine(false)
        observeRightIconClick()
    }

    /**
     * 监听返回按钮，默认用于关闭 Activity
     */
    private fun observeBackKeyClick() {
        mRootView?.findViewById<ImageView>(R.id.iv_key_back)?.setOnClickListener {
            onTitleBarLeftClick()
        }
    }

    /**
     * By default the back key closes the host activity; override it to handle back inside the
     * fragment instead.
     */
    protected open fun onTitleBarLeftClick() {
        activity?.finish()
    }

    /**
     * 监听右侧View的点击
     */
    private fun observeRightIconClick() {
        val rightView = mRootView?.findViewById<TextView>(R.id.tv_right_icon)
        rightView?.setOnClickListener {
            onTitleBarRightClick()
        }
    }

    /**
     * 标题栏右侧 View 的点击
     */
    open protected fun onTitleBarRightClick() {

    }

    /**
     * 设置标题栏标题
     */
    protected fun setTitleBarTitle(@StringRes titleRes: Int) {
        mRootView?.findViewById<TextView>(R.id.tv_title_bar_title)?.setText(titleRes)
    }

    protected fun setTitleBarTitle(title: CharSequence) {
        mRootView?.findViewById<TextView>(R.id.tv_title_bar_title)?.text = title
    }

    protected fun getTitleBarTitleView() : TextView? {
        return mRootView?.findViewById<TextView>(R.id.tv_title_bar_title)
    }

    /**
     * 启用 Fragment 左上方的关闭键
     */
    protected fun setTitleBarLeftDrawable(@DrawableRes drawableRes : Int) {
        mRootView?.findViewById<ImageView>(R.id.iv_key_back)?.setImageResource(drawableRes)
    }

    /**
     * 为文本标题栏设置右侧控件
     */
    protected fun setTitleBarRightText(@StringRes textRes : Int) {
        // Each right-side setter forces the view visible, so setting its text, colour or icon
        // alone is enough to show it.
        mRootView?.findViewById<TextView>(R.id.tv_right_icon)?.apply {
            visibility = View.VISIBLE
            setText(textRes)
        }
    }

    protected fun setTitleBarRightText(text : CharSequence) {
        mRootView?.findViewById<TextView>(R.id.tv_right_icon)?.apply {
            visibility = View.VISIBLE
            setText(text)
        }
    }

    protected fun setTitleBarRightTextColor(@ColorRes colorRes : Int) {
        mRootView?.findViewById<TextView>(R.id.tv_right_icon)?.apply {
            visibility = View.VISIBLE
            setTextColor(resources.getColor(colorRes))
        }
    }

    /**
     * 为标题栏设置右侧图标
     */
    protected fun setTitleBarRightDrawable(@DrawableRes drawableRes : Int) {
        val drawable = resources.getDrawable(drawableRes)
        setTitleBarRightDrawable(drawable)
    }

    protected fun setTitleBarRightDrawable(drawable: Drawable) {
        mRootView?.findViewById<TextView>(R.id.tv_right_icon)?.apply {
            visibility = View.VISIBLE
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds nothing would appear. Because the icon sits at
            // the end of a TextView, text and icon can be combined.
            val bounds = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            drawable.bounds = bounds
            setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * 显示/隐藏 标题栏下方的分割线
     */
    protected fun visibleUnderLine(visible : Boolean) {
        // INVISIBLE keeps the line's space, so toggling it does not shift the content below.
        mRootView?.findViewById<View>(R.id.v_under_line)?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
