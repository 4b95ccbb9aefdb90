/*
 * Registers a new account on the shared verify screen. The base class supplies the phone, code and
 * password fields, and this subclass adds the confirm action, a user-protocol gate and links to
 * the protocol pages. Tapping enter checks the input, then sends the registration request tied to
 * the activity lifecycle. On a non-null reply it caches the token and user, then closes.
 * Subclasses can replace the confirm handler.
 */
package com.oblefen.nightnews.mine.account.activity

import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.account.model.UserLoginEntity
import com.oblefen.nightnews.mine.activity.ProtocolDetailActivity
import kotlinx.android.synthetic.main.activity_registration.*

open class RegistrationActivity : VerifyActivity() {

    // Each lazy lookup resolves on first access, so none may be read before this layout is
    // inflated.
    override val mContentContainer by lazy { findViewById<ScrollView>(R.id.sv_content_container) }

    override val mPhoneNumberEdit by lazy { findViewById<EditText>(R.id.et_phone_no) }
    override val mVerifyCodeEdit by lazy { findViewById<EditText>(R.id.et_verify_code) }
    override val mPasswordEdit by lazy { findViewById<EditText>(R.id.et_password) }
    override val mEnter by lazy { findViewById<TextView>(R.id.tv_enter) }
    override val mSendVerifyCode by lazy { findViewById<TextView>(R.id.tv_get_verify_code) }

    // Registration reports type 1, while the password-reset screen reports 2 for the same
    // property.
    override val verifyCodeType: Int
        get() = 1
    override val mLayoutRes: Int = R.layout.activity_registration

    override fun onContentReady(savedInstanceState: Bundle?) {
        // Base setup runs first, then this screen's click handlers are attached.
        super.onContentReady(savedInstanceState)
        observeConfirm()
        observeUserProtocol()
        observePrivacyPolicy()
    }

    override fun configStatusBar() {
        // Status bar takes the title bar's color; light status bar icons on API 23+
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = findViewById<ConstraintLayout>(R.id.ll_title_bar).solidColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assigning replaces any other system UI flags already set on the decor view rather
            // than adding to them.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    protected open fun observeConfirm() {
        findViewById<TextView>(R.id.tv_enter).setOnClickListener {
            if (checkBeforeEnter()) {
                // Arguments go phone, password, code, read from the synthetic layout views, which
                // share ids with the lazy fields above.
                mMineApi.registration(
                    bindToLifecycle(), object : DefaultCallback<UserLoginEntity>(this) {
                        override fun onSuccess(response: UserLoginEntity?) {
                            // A null reply returns early, so nothing is cached and the screen
                            // stays open.
                            response
                                ?: return
                            onRegisterSuccess(response)
                        }
                    },
                    et_phone_no.text.toString(),
                    et_password.text.toString(),
                    et_verify_code.text.toString()
                )
            }
        }
    }

    // The token is cached before the user entity through the chained calls, then finish closes the
    // screen. It is protected so a subclass overriding observeConfirm can reuse it.
    protected fun onRegisterSuccess(response: UserLoginEntity) {
        SimpleLocalCache.instance().cacheUserToken(response.token).cacheUserEntity(response.user)
        finish()
    }

    // The protocol box is tested only when the base checks pass. When it is unchecked the result
    // is false, with a toast only if prompt is true.
    override fun checkBeforeEnter(prompt: Boolean): Boolean {
        if (super.checkBeforeEnter(prompt)) {
            if (!findViewById<RadioButton>(R.id.rb_read_user_protocol).isChecked) {
                if (prompt) {
                    toast(R.string.tips_read_user_protocol)
                }
                return false
            }
            return true
        }
        return false
    }

    // Both link handlers only open the protocol screen and leave the agreement radio button
    // unchanged.
    private fun observeUserProtocol() {
        findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener {
            ProtocolDetailActivity.openUserProtocol(this)
        }
    }

    private fun observePrivacyPolicy() {
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener {
            ProtocolDetailActivity.openPrivacyPolicyProtocol(this)
        }
    }
}
