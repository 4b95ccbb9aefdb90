/*
 * Reuses the registration screen to bind a phone number after a third-party login. It retitles the
 * page and hides the user protocol row. It replaces the confirm action so that the typed phone,
 * password and code are sent with the third-party data from the launching intent. A non-null
 * response goes to the inherited registration success handling. Missing user info or a null
 * response shows a failure toast and closes the page.
 */
package com.oblefen.nightnews.mine.activity.account

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.model.UserInfoEntity
import com.oblefen.nightnews.mine.model.UserLoginEntity

/**
 * 用户信息补充页面
 */
class BindPhoneNoActivity : RegistrationActivity() {

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
    }

    private fun initViewData() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.bind_phone_number)
        findViewById<LinearLayout>(R.id.ll_user_protocol).visibility = View.GONE
    }

    override fun observeConfirm() {
        findViewById<TextView>(R.id.tv_enter).setOnClickListener {
            if (this.checkBeforeEnter(true)) {
                val phoneNo = findViewById<EditText>(R.id.et_phone_no).text.toString()
                val password = findViewById<EditText>(R.id.et_password).text.toString()
                val verifyCode = findViewById<EditText>(R.id.et_verify_code).text.toString()
                otherLoginTodo(phoneNo, password, verifyCode)
            }
        }
    }

    /**
     * 第三方登录逻辑
     */
    private fun otherLoginTodo(phoneNo: String, password: String, verifyCode: String) {
        val userInfo = intent.getSerializableExtra(OTHER_LOGIN_USER_INFO)
        val userId = intent.getStringExtra(OTHER_LOGIN_USER_UID)
        // When the extra is absent this defaults to 0.
        val loginType = intent.getIntExtra(OTHER_LOGIN_TYPE, 0)
        if (userInfo != null) {
            // The extra is cast to UserInfoEntity, and the typed phone number and password
            // overwrite its username and password before it is sent.
            val info = userInfo as UserInfoEntity
            info.username = phoneNo
            info.password = password
            val mineApi = mMineApi
            // The request is tied to this activity's lifecycle through bindToLifecycle.
            val lifecycle = bindToLifecycle()
            val callback = object : DefaultCallback<UserLoginEntity>(this) {
                override fun onSuccess(response: UserLoginEntity?) {
                    if (response != null) {
                        onRegisterSuccess(response)
                        // Only types 1 and 2 record a behavior event; any other value, including
                        // the default 0, records nothing.
                        when (loginType) {
                            1 -> UserBehaviorCollector.collectMineOtherLogin("微信")
                            2 -> UserBehaviorCollector.collectMineOtherLogin("QQ")
                        }
                    } else {
                        toastLoginFailed()
                    }
                }
            }
            // A missing uid is sent as an empty string.
            mineApi.otherLogin(lifecycle, callback, userId ?: "", loginType, info, verifyCode)
        } else {
            toastLoginFailed()
        }
    }

    /**
     * Used by both failure paths, so each one shows the toast and then finishes the activity.
     */
    private fun toastLoginFailed() {
        toast(R.string.tips_other_login_failed)
        finish()
    }

    companion object {
        /**
         * 第三方登录所需数据常量
         */
        const val OTHER_LOGIN_USER_INFO = "userInfo"
        const val OTHER_LOGIN_USER_UID = "userId"
        const val OTHER_LOGIN_TYPE = "loginType"
    }
}
