/*
 * Runs the first step of changing the phone number: it shows the cached user's masked number and
 * checks a verification code for that number. The views VerifyActivity needs are bound lazily to
 * this layout, and the phone and password edits are null because the number comes from the cache
 * through phoneNumber. Next step sends the cached mobile and the entered code to
 * changePhoneNoFirst; on success it opens ChangePhoneNoNextActivity and finishes.
 */
package com.oblefen.nightnews.mine.account.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback

/**
 * 更换手机号
 */
class ChangePhoneNoActivity : VerifyActivity() {

    override val mLayoutRes: Int = R.layout.activity_change_phone_no
    override val mContentContainer: ScrollView by lazy {
        findViewById<ScrollView>(R.id.sv_content_container)
    }

    override val mVerifyCodeEdit: EditText by lazy {
        findViewById<EditText>(R.id.et_verify_code)
    }

    override val mEnter: TextView by lazy {
        findViewById<TextView>(R.id.tv_next_step)
    }

    override val mSendVerifyCode: TextView by lazy {
        findViewById<TextView>(R.id.tv_get_verify_code)
    }

    override var mPhoneNumberEdit: EditText? = null
    override var mPasswordEdit: EditText? = null
    /**
     * Set only in initData; reading phoneNumber before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPhoneNo: String

    override val verifyCodeType: Int = 3


    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initData()
        observeNextStep()
    }


    private fun initData() {
        val sl = SimpleLocalCache.instance()
        val user = sl.getCachedUser()
        // The full mobile is kept for requests, while only the masked form is displayed.
        mPhoneNo = user.mobile
        findViewById<TextView>(R.id.tv_current_phone_no).text = user.secretPhoneNo
    }


    private fun observeNextStep() {
        findViewById<TextView>(R.id.tv_next_step).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (checkBeforeEnter()) {
                    mMineApi.changePhoneNoFirst(bindToLifecycle(), object : DefaultCallback<String>(this@ChangePhoneNoActivity) {
                        override fun onSuccess(response: String?) {
                            // The response body is ignored; any success moves on to the next step.
                            startActivity(ChangePhoneNoNextActivity::class.java)
                            finish()
                        }
                    }, mPhoneNo, findViewById<EditText>(R.id.et_verify_code).text.toString())
                }
            }
        })
    }


    /**
     * Supplies the cached mobile rather than text from an edit box.
     */
    override val phoneNumber: String
        get() = mPhoneNo
}
