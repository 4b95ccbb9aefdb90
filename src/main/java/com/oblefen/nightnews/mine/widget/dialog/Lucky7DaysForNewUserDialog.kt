/*
 * Shows a dialog that can be dismissed with back or an outside touch and tells a new user how many
 * coins they received, with the amount coloured.
 */
package com.oblefen.nightnews.mine.widget.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.widget.dialog.BasicDialog

/**
 * @description 好运七天之新用户弹窗
 */
class Lucky7DaysForNewUserDialog(context: BasicActivity, private val coinNum : Int) : BasicDialog(context) {

    override val mLayoutRes: Int
        get() = R.layout.dialog_lucky_7days_for_new_user
    override val mCancelAble: Boolean
        get() = true
    override val mCanceledOnTouchOutside: Boolean
        get() = true

    override fun onContentReady(savedInstanceState: Bundle?) {
        val incomeText = SpannableStringBuilder("获取").apply {
            val color = context.resources.getColor(R.color.cFBEC4A)
            // A zero-length SPAN_EXCLUSIVE_INCLUSIVE span at the end grows over text appended
            // there, so for coinNum 50 the text is 获取50金币 with 50金币 coloured.
            setSpan(ForegroundColorSpan(color), 2, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            append(coinNum.toString()).append("金币")
        }

        findViewById<TextView>(R.id.tv_income_coin).text = incomeText
    }
}
