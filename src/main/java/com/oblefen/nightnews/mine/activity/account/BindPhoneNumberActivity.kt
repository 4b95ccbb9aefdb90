/*
 * Phone-binding screen on the title-bar base that supplies its layout and turns off the title
 * underline. It then attaches click listeners to the get-verification-code view and the bind view.
 */
package com.oblefen.nightnews.mine.activity.account

import android.os.Bundle
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity

/**
 * 绑定手机号页面
 */
class BindPhoneNumberActivity : TitleBarActivity() {

    override val mLayoutRes: Int = R.layout.activity_bind_phone_number

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        visibleUnderLine(false)
        observeGetVerifyCode()
        observeBind()
    }

    /**
     * 获取验证码
     */
    private fun observeGetVerifyCode() {
        findViewById<TextView>(R.id.tv_get_verify_code).setOnClickListener {
        }
    }

    /**
     * 绑定手机号
     */
    private fun observeBind() {
        findViewById<TextView>(R.id.tv_bind).setOnClickListener {
        }
    }
}
