/*
 * Base screen for forms with phone number, verification code and password inputs. Subclasses
 * supply the views, and any of the inputs may be null when the form lacks it. Every edit silently
 * re-runs checkBeforeEnter to swap the enter button's background between its verified and normal
 * look. Tapping the send view validates the phone with prompts and asks MineApi for a code, bound
 * to the activity lifecycle. On success, it starts a countdown on the tapped view, and onDestroy
 * cancels that countdown.
 */
package com.oblefen.nightnews.basic.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.widget.CountDownHelper
import com.oblefen.nightnews.basic.widget.utils.VerifyUtils
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.model.MineApi

abstract class VerifyActivity : TitleBarActivity() {

    /**
     * Built lazily on first access, such as the first tap on send.
     */
    val mMineApi by lazy {
        MineApi(this)
    }

    private val mInputTextWatcher = object : TextWatcher {
        // Calls the check with prompt false, so typing never raises toasts; it only restyles the
        // button.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mEnter.setBackgroundResource(if (checkBeforeEnter(false))
                R.drawable.shape_bg_login_enter_verifyed
            else R.drawable.shape_bg_login_enter_normal
            )
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * A null input is skipped both when wiring listeners and in checkBeforeEnter.
     */
    protected abstract val mPhoneNumberEdit: EditText?

    protected abstract val mVerifyCodeEdit: EditText?

    protected abstract val mPasswordEdit: EditText?

    protected abstract val mSendVerifyCode: TextView

    protected abstract val mContentContainer: ScrollView

    /**
     * Passed with the phone number to sendVerifyCode; subclasses override it to request a
     * different code type.
     */
    protected open fun getVerifyCodeType() = 1/*验证码类型*/


    protected abstract val mEnter: TextView

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        observeInput()
        observeGetVerifyCode()
    }

    private fun observeInput() {
        // One listener is shared by all inputs; v.x and v.y are offsets within the view's parent.
        val focusListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {//获得焦点时滚动到该输入框的位置
                mContentContainer.smoothScrollTo(v.x.toInt(), v.y.toInt())
            }
        }
        mPhoneNumberEdit?.apply {
            onFocusChangeListener = focusListener
            addTextChangedListener(mInputTextWatcher)
        }
        mVerifyCodeEdit?.apply {
            onFocusChangeListener = focusListener
            addTextChangedListener(mInputTextWatcher)
        }
        mPasswordEdit?.apply {
            onFocusChangeListener = focusListener
            addTextChangedListener(mInputTextWatcher)
        }
    }

    /**
     * Checks run in the order phone, password, code and stop at the first failure, so at most one
     * toast appears.
     */
    protected open fun checkBeforeEnter(prompt: Boolean = true): Boolean {
        if (mPhoneNumberEdit != null) {
            val phone = getPhoneNumber()
            if (!checkPhoneNo(phone, prompt)) {
                return false
            }
        }
        val passwordEdit = mPasswordEdit
        if (passwordEdit != null) {
            if (TextUtils.isEmpty(passwordEdit.text)) {
                if (prompt)
                    toast(getPasswordPromptStringRes())
                return false
            }
        }
        val verifyCodeEdit = mVerifyCodeEdit
        if (verifyCodeEdit != null) {
            if (TextUtils.isEmpty(verifyCodeEdit.text)) {
                if (prompt)
                    toast(R.string.tips_enter_verify_code_please)
                return false
            }
        }
        return true
    }

    protected open fun getPasswordPromptStringRes(): Int {
        return R.string.tips_enter_password_please
    }

    protected open fun checkPhoneNo(phoneNo: String, prompt: Boolean = true): Boolean {
        if (phoneNo.isEmpty()) {
            if (prompt)
                toast(R.string.tips_enter_phone_number_please)
            return false
        }
        if (!VerifyUtils.isPhoneNo(phoneNo)) {
            if (prompt)
                toast(R.string.tips_verify_phone_no)
            return false
        }
        return true
    }

    protected open fun getPhoneNumber(): String {
        return mPhoneNumberEdit?.text.toString()
    }

    private fun observeGetVerifyCode() {
        mSendVerifyCode.setOnClickListener {
            val phone = getPhoneNumber()
            if (checkPhoneNo(phone)) {

                // The clicked view (it) is captured, so the countdown starts on that same view,
                // and only after onSuccess.
                mMineApi.sendVerifyCode(bindToLifecycle(),
                        object : DefaultCallback<String>(this@VerifyActivity) {
                            override fun onSuccess(t: String?) {
                                toast(R.string.tips_send_success)
                                startCountDown(it)
                            }
                        },
                        phone,
                        getVerifyCodeType()
                )
            }
        }

    }

    /**
     * Lazy, so onDestroy's cancel creates a helper even if no countdown ever started.
     */
    private val mCountDown by lazy {
        CountDownHelper(this)
    }

    protected fun startCountDown(view: View) {
        // The cast requires a TextView; any other view throws ClassCastException.
        mCountDown.helperTo(view as TextView)
                .start()
    }

    private fun stopCountDown() {
        mCountDown.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the countdown from continuing after the activity is destroyed.
        stopCountDown()
    }

}
