/*
 * Lets a logged-in user set a new login password, confirmed by a verification code tied to the
 * mobile number of the cached user. initData reads that number once and the overridden
 * getPhoneNumber returns it, so this screen has no phone entry field and mPhoneNumberEdit is null.
 * A successful resetPassword call shows a toast, records the event and finishes the activity.
 */
package com.oblefen.nightnews.mine.activity.account

import android.os.Bundle
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.VerifyActivity
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import kotlinx.android.synthetic.main.activity_modify_login_pwd.*

class ModifyLoginPwdActivity : VerifyActivity() {

    override val mContentContainer by lazy { findViewById<ScrollView>(R.id.sv_content_container) }
    override val mPhoneNumberEdit: EditText? = null
    override val mVerifyCodeEdit by lazy { findViewById<EditText>(R.id.et_verify_code) }
    override val mPasswordEdit by lazy { findViewById<EditText>(R.id.et_new_password) }
    override val mEnter by lazy { findViewById<TextView>(R.id.tv_modify) }
    override val mSendVerifyCode by lazy { findViewById<TextView>(R.id.tv_get_verify_code) }

    override val mLayoutRes: Int = R.layout.activity_modify_login_pwd

    /**
     * We use current [phoneNumber] as sending and checking phoneNumber, so initialize it at [initData].
     */
    private lateinit var mPhoneNo: String

    // Replaces the base class's password prompt with the new-password text.
    override val passwordPromptStringRes: Int = R.string.enter_new_password

    // Fixed code type handed to VerifyActivity through this override; ChangePhoneNoNextActivity
    // uses 4.
    override val verifyCodeType: Int = 2

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        // Must run before anything calls getPhoneNumber, since mPhoneNo is lateinit and reading it
        // earlier throws.
        initData()

        observeModify()
    }

    private fun initData() {
        // Expects a cached user here, because its fields are read without a null check.
        val userEntity = SimpleLocalCache.instance().cachedUser
        mPhoneNo = userEntity.mobile
        // The label shows secretPhoneNo, while mPhoneNo keeps the full mobile used for requests.
        tv_current_phone_no.text = userEntity.secretPhoneNo
    }

    override fun getPhoneNumber(): String {
        return mPhoneNo
    }

    private fun observeModify() {
        tv_modify.setOnClickListener {
            // No request is sent unless the base class check passes.
            if (!checkBeforeEnter()) return@setOnClickListener
            // Arguments follow the order phone number, new password, verification code.
            mMineApi.resetPassword(bindToLifecycle(), object : DefaultCallback<String>(this) {
                override fun onSuccess(response: String?) {
                    toast(R.string.tips_update_success)

                    UserBehaviorCollector.collectMineUpdatePassword()

                    finish()
                }
            }, mPhoneNo, et_new_password.text.toString(), et_verify_code.text.toString())
        }
    }
}
