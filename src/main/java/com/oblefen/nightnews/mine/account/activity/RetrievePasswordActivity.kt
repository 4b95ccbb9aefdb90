/*
 * Resets a forgotten password on the shared verify screen. The phone, code and new-password fields
 * feed the base checks, and tapping enter sends the reset request bound to the lifecycle. On
 * success it shows a toast and closes, without reading the reply string.
 */
package com.oblefen.nightnews.mine.account.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import kotlinx.android.synthetic.main.activity_retrieve_password.*

class RetrievePasswordActivity : VerifyActivity() {

    override val mContentContainer by lazy { findViewById<ScrollView>(R.id.sv_content_container) }

    override val mPhoneNumberEdit by lazy { findViewById<EditText>(R.id.et_phone_no) }
    override val mVerifyCodeEdit by lazy { findViewById<EditText>(R.id.et_verify_code) }
    // The new-password field serves as the base class's password input.
    override val mPasswordEdit by lazy { findViewById<EditText>(R.id.et_new_password) }
    override val mEnter by lazy { findViewById<TextView>(R.id.tv_enter) }
    override val mSendVerifyCode by lazy { findViewById<TextView>(R.id.tv_get_verify_code) }

    override val verifyCodeType: Int
        get() = 2
    override val mLayoutRes: Int = R.layout.activity_retrieve_password

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        observeEnter()
    }

    // Swaps the base prompt text for the new-password wording.
    override val passwordPromptStringRes: Int
        get() = R.string.enter_new_password

    private fun observeEnter() {
        findViewById<TextView>(R.id.tv_enter).setOnClickListener {
            // The no-argument call relies on the default prompt flag declared in the base method.
            if (checkBeforeEnter()) {
                mMineApi.resetPassword(
                    bindToLifecycle(), object : DefaultCallback<String>(this) {
                        // This runs the same for a null body, since response is never read.
                        override fun onSuccess(response: String?) {
                            toast(R.string.tips_update_success)
                            finish()
                        }
                    },
                    et_phone_no.text.toString(),
                    et_new_password.text.toString(),
                    et_verify_code.text.toString()
                )
            }
        }
    }
}
