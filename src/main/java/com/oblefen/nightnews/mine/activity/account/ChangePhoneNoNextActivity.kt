/*
 * Finishes a phone number change: the user types a new number and a verification code, and a
 * successful changePhoneNoSecond call updates the cached user's mobile, records the event and
 * closes the screen. Views reach VerifyActivity through the overridden properties, and there is no
 * password field. The click handler sends nothing unless checkBeforeEnter from the base class
 * passes.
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
import kotlinx.android.synthetic.main.activity_change_phone_no_next.*

class ChangePhoneNoNextActivity : VerifyActivity() {

    override val mContentContainer by lazy { findViewById<ScrollView>(R.id.sv_content_container) }
    override val mPhoneNumberEdit by lazy { findViewById<EditText>(R.id.et_new_phone_no) }
    override val mVerifyCodeEdit by lazy { findViewById<EditText>(R.id.et_verify_code) }
    // This screen has no password field, so the base class gets null here.
    override val mPasswordEdit: EditText? = null
    override val mEnter by lazy { findViewById<TextView>(R.id.tv_complete) }
    override val mSendVerifyCode by lazy { findViewById<TextView>(R.id.tv_get_verify_code) }

    // Fixed code type handed to VerifyActivity through this override; ModifyLoginPwdActivity uses
    // 2 instead.
    override val verifyCodeType: Int = 4

    override val mLayoutRes: Int = R.layout.activity_change_phone_no_next

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        observeComplete()
    }

    private fun observeComplete() {
        // tv_complete is the same view as mEnter, since both resolve R.id.tv_complete.
        tv_complete.setOnClickListener {
            // When the base check fails, no request is sent and the click ends here.
            if (!checkBeforeEnter()) return@setOnClickListener
            // The new number and the code are read from the fields at click time and sent after
            // the callback.
            mMineApi.changePhoneNoSecond(bindToLifecycle(), object : DefaultCallback<String>(this) {
                override fun onSuccess(response: String?) {
                    cacheNewPhoneNo()

                    UserBehaviorCollector.collectMineBindPhoneNo()

                    finish()
                }
            }, et_new_phone_no.text.toString(), et_verify_code.text.toString())
        }
    }

    private fun cacheNewPhoneNo() {
        val userEntity = SimpleLocalCache.instance().cachedUser
        // With no cached user nothing is written, but the screen still finishes.
        userEntity?.let {
            // The field is read again at success time rather than reusing the value sent.
            it.mobile = et_new_phone_no.text.toString()
            SimpleLocalCache.instance().cacheUserEntity(it)
        }
    }
}
