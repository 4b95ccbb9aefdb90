/*
 * Base activity for screens whose title bar has a back button, a title, a right-hand text or icon
 * and an underline. onContentReady makes the back button finish the activity, hides the underline
 * and sends clicks on the right view to the overridable onRightIconClick. Each helper looks up its
 * view by id on every call through a safe call, so it does nothing when the layout lacks that
 * view. Setting the right text, color or drawable also makes the right view visible.
 */
package com.oblefen.nightnews.basic.activity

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

abstract class HasBackActivity : BasicActivity() {

    /**
     * The underline starts hidden, so a subclass that wants it must call visiableUnderLine(true)
     * after this runs.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        observeBackKeyClick()
        visiableUnderLine(false)
        observeRightIconClick()
    }

    /**
     * 右上角点击监听,需要自行处理点击事件的activity可以重写
     */
    protected open fun onRightIconClick() {

    }

    /**
     * 监听右上角点击事件
     */
    private fun observeRightIconClick() {
        // The listener is registered even while the view is hidden; a click does nothing unless a
        // subclass overrides onRightIconClick.
        findViewById<TextView>(R.id.tv_right_icon)?.setOnClickListener {
            onRightIconClick()
        }
    }

    /**
     * 监听返回按钮
     */
    private fun observeBackKeyClick() {
        // Calls finish() directly, so any onBackPressed override is not consulted for this button.
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
    }

    /**
     * 设置标题栏标题
     */
    protected fun setTitleBarTitle(@StringRes titleRes: Int) {
        findViewById<TextView>(R.id.tv_title_bar_title)?.setText(titleRes)
    }

    /**
     * 设置标题栏标题
     */
    protected fun setTitleBarTitle(title: CharSequence) {
        findViewById<TextView>(R.id.tv_title_bar_title)?.text = title
    }

    /**
     * 获取标题栏标题TextView
     */
    protected fun getTitleBarTitleView(): TextView? = findViewById<TextView>(R.id.tv_title_bar_title)

    /**
     * 设置标题栏右上角文字
     * @param textRes 文字资源
     */
    protected fun setTitleBarRightText(@StringRes textRes: Int) {
        findViewById<TextView>(R.id.tv_right_icon)?.apply {
            visibility = View.VISIBLE
            setText(textRes)
        }
    }

    /**
     * 设置标题栏右上角文字
     */
    protected fun setTitleBarRightText(text: CharSequence) {
        findViewById<TextView>(R.id.tv_right_icon)?.apply {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    /**
     * 设置标题栏右上角文字颜色
     */
    protected fun setTitleBarRightTextColor(@ColorRes colorRes: Int) {
        findViewById<TextView>(R.id.tv_right_icon)?.apply {
            visibility = View.VISIBLE
            // Resolves the color resource to an ARGB int through the activity's resources before
            // applying it.
            setTextColor(resources.getColor(colorRes))
        }
    }

    /**
     * 设置标题栏右上角DrawableRight
     */
    protected fun setTitleBarRightDrawable(@DrawableRes drawableRes: Int) {
        val drawable = resources.getDrawable(drawableRes)
        setTitleBarRightDrawable(drawable)
    }

    /**
     * 设置标题栏右上角DrawableRight
     */
    protected fun setTitleBarRightDrawable(drawable: Drawable) {
        findViewById<TextView>(R.id.tv_right_icon)?.apply {
            visibility = View.VISIBLE
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the
            // drawable's current bounds, so they are set here to its minimum size; for example, a
            // 24x24 icon gets Rect(0, 0, 24, 24).
            drawable.setBounds(Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight))
            // Passing null for the left, top and bottom slots clears any drawables set there
            // before.
            setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * 设置下划线是否可见
     */
    protected fun visiableUnderLine(visiable: Boolean) {
        // INVISIBLE keeps the underline's space in the layout, so hiding it does not shift
        // neighbouring views.
        findViewById<View>(R.id.v_under_line)?.visibility = if (visiable) View.VISIBLE else View.INVISIBLE
    }
}
