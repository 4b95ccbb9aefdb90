/*
 * Resets a forgotten password by reusing the phone, verification-code and password form from
 * VerifyActivity, with the password field bound to the new-password input. After the base setup in
 * onContentReady, the confirm button sends phone, new password and code to mMineApi.resetPassword.
 * Success shows a toast and closes the screen.
 */
package com.oblefen.nightnews.mine.activity.account

import android.os.Bundle
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.VerifyActivity
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import kotlinx.android.synthetic.main.activity_retrieve_password.*

class RetrievePasswordActivity : VerifyActivity() {
    override val mLayoutRes = R.layout.activity_retrieve_password

    override val mContentContainer: ScrollView by lazy {
        findViewById<ScrollView>(R.id.sv_content_container)
    }

    override val mPhoneNumberEdit: EditText by lazy {
        findViewById<EditText>(R.id.et_phone_no)
    }

    override val mVerifyCodeEdit: EditText by lazy {
        findViewById<EditText>(R.id.et_verify_code)
    }

    override val mPasswordEdit: EditText by lazy {
        // The base password field points at the new-password input, so the base validation checks
        // the new value.
        findViewById<EditText>(R.id.et_new_password)
    }

    override val mEnter: TextView by lazy {
        findViewById<TextView>(R.id.tv_enter)
    }

    override val mSendVerifyCode: TextView by lazy {
        findViewById<TextView>(R.id.tv_get_verify_code)
    }

    override val passwordPromptStringRes: Int
        get() = R.string.enter_new_password

    override val verifyCodeType = 2 // 找回密码

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        observeEnter()
    }

    private fun observeEnter() {
        tv_enter.setOnClickListener {
            if (checkBeforeEnter()) {
                // Unlike registration, there is no protocol checkbox here, so only the base form
                // check gates the request.
                mMineApi.resetPassword(bindToLifecycle(), object : DefaultCallback<String>(this) {
                    override fun onSuccess(response: String?) {
                        // The response body is not read. Any success callback, including a null
                        // body, shows the toast and finishes the activity.
                        toast(R.string.tips_update_success)
                        finish()
                    }
                }, et_phone_no.text.toString(), et_new_password.text.toString(), et_verify_code.text.toString())
            }
        }
    }
}
