/*
 * Registers a new account from a phone number, verification code and password, binding this
 * layout's views to the form fields that VerifyActivity declares. onContentReady runs the base
 * setup first, then attaches click handlers for the confirm button and the two protocol links. A
 * confirm click must pass the base form check and the protocol checkbox before
 * mMineApi.registration is called. A non-null response has its token and user cached, and then the
 * screen closes.
 */
package com.oblefen.nightnews.mine.activity.account

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.VerifyActivity
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.activity.ProtocolDetailActivity
import com.oblefen.nightnews.mine.model.UserLoginEntity
import kotlinx.android.synthetic.main.activity_registration.*

open class RegistrationActivity : VerifyActivity() {
    override val mLayoutRes = R.layout.activity_registration

    // Each lookup runs on first access, so it must come after the layout is set. A missing id
    // would put null into a non-null property and fail there.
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
        findViewById<EditText>(R.id.et_password)
    }

    override val mEnter: TextView by lazy {
        findViewById<TextView>(R.id.tv_enter)
    }

    override val mSendVerifyCode: TextView by lazy {
        findViewById<TextView>(R.id.tv_get_verify_code)
    }

    override val verifyCodeType = 1 // 注册

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        // The listeners are attached only after the base setup in super has run.
        observeConfirm()
        observeUserProtocol()
        observePrivacyPolicy()
    }

    override fun configStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The status bar takes the title bar's solid color so that the two blend together.
        window.statusBarColor = ll_title_bar.solidColor
        if (Build.VERSION.SDK_INT >= 23) {
            // This flag exists only from API 23. Assigning it replaces any other system UI
            // visibility flags set on the decor view.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    protected open fun observeConfirm() {
        tv_enter.setOnClickListener {
            // The no-argument call uses the default value of prompt that the base declaration
            // defines.
            if (checkBeforeEnter()) {
                // The callback comes before the form values, which are passed in the order phone,
                // password, verification code.
                mMineApi.registration(bindToLifecycle(), object : DefaultCallback<UserLoginEntity>(this) {
                    override fun onSuccess(response: UserLoginEntity?) {
                        // A null response is ignored, so the screen stays open and nothing is
                        // cached.
                        response?.apply {
                            onRegisterSuccess(response)
                        }
                    }
                }, et_phone_no.text.toString(), et_password.text.toString(), et_verify_code.text.toString())
            }
        }
    }

    protected fun onRegisterSuccess(response: UserLoginEntity) {
        // The token is cached before the user entity, and the activity finishes only after both
        // are stored.
        SimpleLocalCache.instance().cacheUserToken(response.token)
                .cacheUserEntity(response.user)
        finish()
    }

    override fun checkBeforeEnter(prompt: Boolean): Boolean {
        // True is returned only when the base check passes and the protocol box is checked. Every
        // other case returns false. The protocol toast appears only when prompt is set and the box
        // is unchecked.
        if (super.checkBeforeEnter(prompt)) {
            if (!rb_read_user_protocol.isChecked) {
                if (prompt) toast(R.string.tips_read_user_protocol)
            }else{
                return true
            }
        }
        return false
    }

    private fun observeUserProtocol() {
        tv_user_protocol.setOnClickListener {
            ProtocolDetailActivity.openUserProtocol(this)
        }
    }

    private fun observePrivacyPolicy() {
        tv_privacy_policy.setOnClickListener {
            ProtocolDetailActivity.openPrivacyPolicyProtocol(this)
        }
    }

}
