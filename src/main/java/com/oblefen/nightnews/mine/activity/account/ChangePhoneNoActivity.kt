/*
 * First step of changing the phone number, where the user proves ownership of the current number
 * by SMS code. On start it reads the cached user, keeps the full mobile number for requests and
 * displays secretPhoneNo instead. The verify base class receives the views, the number and code
 * type 3 through overrides. Tapping next, once its check passes, sends the number and code to
 * changePhoneNoFirst.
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

/**
 * 更换手机号
 * 第一步，短信验证身份
 */
class ChangePhoneNoActivity : VerifyActivity() {

    /**
     * No phone or password fields exist on this page; the number is supplied by getPhoneNumber.
     */
    override val mPhoneNumberEdit: EditText? = null
    override val mPasswordEdit: EditText? = null
    override val mLayoutRes = R.layout.activity_change_phone_no
    override val mContentContainer: ScrollView by lazy { findViewById<ScrollView>(R.id.sv_content_container) }
    override val mVerifyCodeEdit: EditText by lazy { findViewById<EditText>(R.id.et_verify_code) }
    override val mEnter: TextView by lazy { findViewById<TextView>(R.id.tv_next_step) }
    override val mSendVerifyCode: TextView by lazy { findViewById<TextView>(R.id.tv_get_verify_code) }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initData()
        observeNextStep()
    }

    /**
     * Assigned in initData during onContentReady; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPhoneNo: String

    private fun initData() {
        val cacher = SimpleLocalCache.instance()
        val user = cacher.getCachedUser()
        mPhoneNo = user.mobile

        val phoneNo = user.secretPhoneNo
        findViewById<TextView>(R.id.tv_current_phone_no).text = phoneNo
    }

    override fun getPhoneNumber(): String = mPhoneNo

    private fun observeNextStep() {
        findViewById<TextView>(R.id.tv_next_step).setOnClickListener {
            //提交短信验证码到服务器校验
            if (checkBeforeEnter()) {
                mMineApi.changePhoneNoFirst(bindToLifecycle(), object : DefaultCallback<String>(this) {
                    override fun onSuccess(response: String?) {
                        startActivity(ChangePhoneNoNextActivity::class.java)
                        // Finishing here keeps this step out of the back stack once the next step
                        // opens.
                        finish()
                    }
                }, mPhoneNo, findViewById<EditText>(R.id.et_verify_code).text.toString())
            }
        }
    }

    override fun getVerifyCodeType(): Int = 3

}
