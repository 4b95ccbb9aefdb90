/*
 * Reuses the registration screen to attach a phone number to an account coming from a third-party
 * login. The starting intent must carry a serialized UserInfoEntity, an open id and a login type
 * under the companion keys. On confirm, once checkBeforeEnter(true) passes, the typed phone and
 * password are written into that user info and sent with the code through mMineApi.otherLogin. A
 * non-null response goes to onRegisterSuccess and records the login channel, while a missing user
 * info or a null response shows a failure toast and closes the screen.
 */
package com.oblefen.nightnews.mine.account.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.account.model.UserInfoEntity
import com.oblefen.nightnews.mine.account.model.UserLoginEntity

/**
 * 第三方登陆后绑定新手机号
 */
class BindPhoneNoActivity : RegistrationActivity() {

    /**
     * Intent extra keys that callers must use when starting this screen.
     */
    companion object {
        const val OTHER_LOGIN_USER_INFO = "userInfo"
        const val OTHER_LOGIN_USER_UID = "userId"
        const val OTHER_LOGIN_TYPE = "loginType"
    }


    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
    }


    private fun initViewData() {
        // The inherited registration layout is retitled and its user protocol row is hidden.
        findViewById<TextView>(R.id.tv_title).setText(R.string.bind_phone_number)
        findViewById<LinearLayout>(R.id.ll_user_protocol).visibility = View.GONE
    }


    /**
     * Replaces the inherited confirm handling so the button performs a third-party bind instead.
     */
    override fun observeConfirm() {
        findViewById<TextView>(R.id.tv_enter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (checkBeforeEnter(true)) {
                    val phoneNo = findViewById<EditText>(R.id.et_phone_no).text.toString()
                    val password = findViewById<EditText>(R.id.et_password).text.toString()
                    val verifyCode = findViewById<EditText>(R.id.et_verify_code).text.toString()
                    otherLoginTodo(phoneNo, password, verifyCode)
                }
            }
        })
    }


    private fun otherLoginTodo(phoneNo: String, password: String, verifyCode: String) {
        val userInfo = intent.getSerializableExtra(OTHER_LOGIN_USER_INFO)
        val openId = intent.getStringExtra(OTHER_LOGIN_USER_UID)
        // A missing type defaults to 0, which matches neither branch below, so no login behaviour
        // is recorded.
        val loginType = intent.getIntExtra(OTHER_LOGIN_TYPE, 0)
        if (userInfo != null) {
            val info = userInfo as UserInfoEntity
            info.username = phoneNo
            info.password = password
            mMineApi.otherLogin(bindToLifecycle(), object : DefaultCallback<UserLoginEntity>(this) {
                override fun onSuccess(response: UserLoginEntity?) {
                    if (response != null) {
                        onRegisterSuccess(response)
                        // Type 1 is recorded as "微信" and type 2 as "QQ"; any other value records
                        // nothing.
                        when (loginType) {
                            1 -> {
                                UserBehaviorCollector.collectMineOtherLogin("微信")
                            }
                            2 -> {
                                UserBehaviorCollector.collectMineOtherLogin("QQ")
                            }
                        }
                    } else {
                        toastLoginFailed()
                    }
                }
            }, openId ?: "", loginType, info, verifyCode)
        } else {
            toastLoginFailed()
        }
    }


    /**
     * Finishing after the toast returns the user to the previous screen.
     */
    private fun toastLoginFailed() {
        toast(R.string.tips_other_login_failed)
        finish()
    }
}
