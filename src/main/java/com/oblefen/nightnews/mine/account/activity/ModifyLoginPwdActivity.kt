/*
 * Changes the login password using the cached user's phone number plus a verification code and a
 * new password. There is no phone field; the number comes from SimpleLocalCache in initData and
 * reaches VerifyActivity through the phoneNumber override. A tap on the modify button runs
 * checkBeforeEnter, then mMineApi.resetPassword, and on success shows a toast, records the event
 * and finishes.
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
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import kotlinx.android.synthetic.main.activity_modify_login_pwd.*

class ModifyLoginPwdActivity : VerifyActivity() {

  override val mPhoneNumberEdit: EditText? = null
  override val mLayoutRes: Int = R.layout.activity_modify_login_pwd


  override val mVerifyCodeEdit: EditText by lazy {
    findViewById<EditText>(R.id.et_verify_code)
  }

  override val mPasswordEdit: EditText by lazy {
    findViewById<EditText>(R.id.et_new_password)
  }

  override val mContentContainer: ScrollView by lazy {
    findViewById<ScrollView>(R.id.sv_content_container)
  }

  override val passwordPromptStringRes: Int = R.string.enter_new_password

  // Reads the lateinit mPhoneNo, so reading it before initData has run throws
  // UninitializedPropertyAccessException.
  override val phoneNumber: String
    get() = mPhoneNo
  override val mEnter: TextView by lazy {
    findViewById<TextView>(R.id.tv_modify)
  }

  override val mSendVerifyCode: TextView by lazy {
    findViewById<TextView>(R.id.tv_get_verify_code)
  }

  private lateinit var mPhoneNo:String
  // Code type 2 here, against 4 in ChangePhoneNoNextActivity.
  override val verifyCodeType = 2

  override fun onContentReady(savedInstanceState: Bundle?) {
    super.onContentReady(savedInstanceState)
    // initData follows super.onContentReady, so mPhoneNo is set only after the base setup returns.
    initData()
    observeModify()
  }

  private fun initData() {
    (SimpleLocalCache.instance().cachedUser).run {
      // Keeps the full mobile value for the request, while the label shows secretPhoneNo instead.
      mPhoneNo = mobile
      tv_current_phone_no.text = secretPhoneNo
    }
  }

  private fun observeModify() {
    tv_modify.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        // Returns early, so no request is made when the checks fail.
        if (!checkBeforeEnter()) return
        mMineApi.resetPassword(bindToLifecycle(), object : DefaultCallback<String>(this@ModifyLoginPwdActivity) {
          override fun onSuccess(result: String?) {
            toast(R.string.tips_update_success)
            UserBehaviorCollector.collectMineUpdatePassword()
            finish()
          }

        }, mPhoneNo,
            et_new_password.text.toString(),
            et_verify_code.text.toString()
        )
      }
    })
  }
}
