/*
 * Connects a title bar found by fixed view ids in the subclass layout. onContentReady hooks the
 * back icon to onTitleBarLeftClick, which finishes by default, and the right view to
 * onTitleBarRightClick, which does nothing by default. It also hides the underline. A subclass
 * that overrides onContentReady must call super to keep this wiring. The setters below change the
 * same views, and each one quietly does nothing when its view is missing from the layout.
 */
package com.oblefen.nightnews.basic.activity

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.oblefen.nightnews.R

/**
 * 定义TitleBar的Activity
 */
abstract class TitleBarActivity : BasicActivity() {


    override fun onContentReady(savedInstanceState: Bundle?) {
        observeBackKeyClick()
        // The underline is hidden by default, so subclasses that want it must call
        // visibleUnderLine(true) after super.
        visibleUnderLine(false)
        observeRightIconClick()
    }

    private fun observeBackKeyClick() {
        val leftIv: ImageView? = findViewById(R.id.iv_back)
        leftIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onTitleBarLeftClick()
            }
        })
    }

    private fun observeRightIconClick() {
        val rightIcon: TextView? = findViewById(R.id.tv_right_icon)
        rightIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onTitleBarRightClick()
            }
        })
    }

    protected open fun onTitleBarLeftClick() {
        finish()
    }

    /**
     * Subclasses override this to respond to the right text or icon.
     */
    protected open fun onTitleBarRightClick() {

    }

    protected fun setTitleBarTitle(titleRes: Int) {
        val title: TextView? = findViewById(R.id.tv_title_bar_title)
        title?.setText(titleRes)
    }

    protected fun setTitleBarTitle(title: CharSequence) {
        val titleTv: TextView? = findViewById(R.id.tv_title_bar_title)
        titleTv?.text = title
    }

    protected fun getTitleBarTitleView() : TextView? {
        return findViewById(R.id.tv_title_bar_title) as TextView?
    }

    protected fun setTitleBarLeftDrawable(drawableRes: Int) {
        val leftIv: ImageView? = findViewById(R.id.iv_back)
        leftIv?.setImageResource(drawableRes)
    }

    protected fun getTitleBarLeftView() : ImageView {
        return findViewById(R.id.iv_back)
    }

    /**
     * The right view starts hidden in the layout. This setter and the other right-side setters
     * make it VISIBLE before changing it.
     */
    protected fun setTitleBarRightText(textRes: Int) {
        val rightTv: TextView? = findViewById(R.id.tv_right_icon)
        rightTv?.let {
            it.visibility = View.VISIBLE
            it.setText(textRes)
        }
    }

    protected fun setTitleBarRightText(text: CharSequence) {
        val rightTv: TextView? = findViewById(R.id.tv_right_icon)
        rightTv?.let {
            it.visibility = View.VISIBLE
            it.text = text
        }
    }

    protected fun setTitleBarRightTextColor(colorRes: Int) {
        val rightTv: TextView? = findViewById(R.id.tv_right_icon)
        rightTv?.let {
            it.visibility = View.VISIBLE
            it.setTextColor(resources.getColor(colorRes))
        }
    }

    protected fun setTitleBarRightDrawable(drawableRes: Int) {
        // The drawable resource is resolved here, and then the Drawable overload shows it.
        var drawable = resources.getDrawable(drawableRes)
        setTitleBarRightDrawable(drawable)
    }

    protected fun setTitleBarRightDrawable(drawable: Drawable) {
        val rightTv: TextView? = findViewById(R.id.tv_right_icon)
        rightTv?.let {
            it.visibility = View.VISIBLE
            // setCompoundDrawables draws with the bounds it is given, so the bounds must be set
            // first. Here they are set to the drawable's minimum size, and the image is placed at
            // the end of the text.
            drawable.setBounds(Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight))
            it.setCompoundDrawables(null, null, drawable, null)
        }
    }

    protected fun visibleUnderLine(visible: Boolean) {
        val lineView: View? = findViewById(R.id.v_under_line)
        lineView?.let {
            // GONE also removes the line from layout, unlike INVISIBLE.
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }

    }

}
