/*
 * Shared base screen for forms built from a phone number, a verify code and a password, where a
 * subclass supplies the views and leaves out any field by returning null. Setup wires two paths.
 * Typing in any field re-runs the checks silently to recolour the enter button. Tapping the send
 * button checks the phone number, asks MineApi to send a code, and starts a countdown on that
 * button only if the request succeeds. The countdown is cancelled when the screen is destroyed.
 */
package com.oblefen.nightnews.mine.account.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.basic.widget.CountDownHelper
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.account.model.MineApi

abstract class VerifyActivity : TitleBarActivity(){

    protected abstract val mContentContainer: ScrollView

    /**
     * Nullable: a null field means this screen has no such input, and both observeInput and
     * checkBeforeEnter skip it.
     */
    protected abstract val mPhoneNumberEdit: EditText?

    protected abstract val mVerifyCodeEdit: EditText?

    protected abstract val mPasswordEdit: EditText?

    protected abstract val mSendVerifyCode: TextView

    protected abstract val mEnter: TextView

    /**
     * Lazy, so MineApi is only built on first use, once the activity exists to serve as its
     * context.
     */
    protected val mMineApi by lazy {
        MineApi(this)
    }

    private val mCountDown by lazy {
        CountDownHelper(this)
    }

    /**
     * The listeners read the abstract view properties, so the subclass views must be ready by the
     * time this runs.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        observeInput()
        observeGetVerifyCode()
    }

    /**
     * 控制输入
     */
    private fun observeInput() {

        val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Scrolls to the focused field's own x and y, which are measured from its parent
                // view.
                mContentContainer.smoothScrollTo(view.x.toInt(), view.y.toInt())
            }
        }

        mPhoneNumberEdit?.setOnFocusChangeListener(focusChangeListener)
        mPhoneNumberEdit?.addTextChangedListener(mInputTextWatcher)

        mVerifyCodeEdit?.setOnFocusChangeListener(focusChangeListener)
        mVerifyCodeEdit?.addTextChangedListener(mInputTextWatcher)

        mPasswordEdit?.setOnFocusChangeListener(focusChangeListener)
        mPasswordEdit?.addTextChangedListener(mInputTextWatcher)

    }

    /**
     * One watcher serves every field. Each edit re-runs checkBeforeEnter with prompt off, so
     * typing never toasts. The background only hints at the state; the button stays clickable.
     */
    private val mInputTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            mEnter.setBackgroundResource(if (checkBeforeEnter(false))
                R.drawable.shape_bg_login_enter_verifyed
            else
                R.drawable.shape_bg_login_enter_normal)
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * The checks run in the order phone, password, code and stop at the first failure, so at most
     * one toast is shown. For example, with the phone filled in and both other fields empty, only
     * the password prompt appears.
     */
    protected open fun checkBeforeEnter(prompt: Boolean = true): Boolean {
        if (mPhoneNumberEdit != null && !checkPhoneNo(phoneNumber, prompt)) {
            return false
        }

        if (mPasswordEdit != null && TextUtils.isEmpty(mPasswordEdit!!.text)) {
            if(prompt) toast(passwordPromptStringRes)
            return false

        }

        if (mVerifyCodeEdit != null && TextUtils.isEmpty(mVerifyCodeEdit!!.text)) {
            if (prompt) toast(R.string.tips_enter_verify_code_please)
            return false

        }

        return true
    }

    /**
     * 校验手机号是否为空
     */
    protected open fun checkPhoneNo(phoneNo: String, prompt: Boolean = true) : Boolean {
        // isEmpty is true for null or zero length; a string of spaces passes.
        if (TextUtils.isEmpty(phoneNo)) {
            if(prompt) toast(R.string.tips_enter_phone_number_please)
            return false
        }
        return true
    }

    protected open val phoneNumber: String
        get() = mPhoneNumberEdit?.text.toString()
    private fun observeGetVerifyCode() {
        mSendVerifyCode.setOnClickListener { view ->
            val phoneNo = phoneNumber
            // Prompt defaults to true here, so an empty number shows a toast and no request is
            // sent.
            val valid = checkPhoneNo(phoneNo)
            if (valid) {
                mMineApi.sendVerifyCode(bindToLifecycle(),object : DefaultCallback<String>(this) {
                    override fun onSuccess(response: String?) {
                        toast(R.string.tips_send_success)
                        // The countdown starts only on success, so a failed send leaves the button
                        // tappable.
                        startCountDown(view)
                    }
                },phoneNo,
                        verifyCodeType)
            }
        }

    }

    /**
     * @see CountDownHelper
     */
    protected fun startCountDown(view: View) {
        // The view must be a TextView. From the send listener it is always mSendVerifyCode.
        mCountDown.helperTo(view as TextView).start()
    }

    /**
     * Sent with every code request; subclasses override it to ask for a different kind of code.
     */
    protected open val verifyCodeType = 1

    private fun stopCountDown(){
        mCountDown.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so it stops ticking once the screen is gone.
        stopCountDown()
    }


    protected open val passwordPromptStringRes: Int = R.string.tips_enter_password_please
}
