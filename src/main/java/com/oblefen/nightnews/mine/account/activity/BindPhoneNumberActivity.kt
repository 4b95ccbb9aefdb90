/*
 * Sets up a bind-phone-number screen on its own layout, hiding the title bar underline and
 * attaching listeners to the get-code and bind buttons once the content is ready.
 */
package com.oblefen.nightnews.mine.account.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity

/**
 * 绑定新手机号
 */
class BindPhoneNumberActivity : TitleBarActivity() {
    override val mLayoutRes: Int = R.layout.activity_bind_phone_number

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        // The underline is hidden before the listeners are attached.
        visibleUnderLine(false)
        observeGetVerifyCode()
        observeBind()
    }


    private fun observeGetVerifyCode() {
        findViewById<TextView>(R.id.tv_get_verify_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

            }
        })
    }


    private fun observeBind() {
        findViewById<TextView>(R.id.tv_bind).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

            }
        })
    }
}
