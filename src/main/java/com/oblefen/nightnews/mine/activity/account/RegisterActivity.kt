/*
 * Runs a registration form. The get-code view checks the phone field, asks MineApi to send a
 * verification code and, on success, starts a countdown on the tapped view. The enter view checks
 * every field and the protocol box, then sends phone, password and code to MineApi and closes the
 * screen on success. One MineApi instance serves both requests; the countdown helper is created
 * lazily, reused, and cancelled in onDestroy.
 */
package com.oblefen.nightnews.mine.activity.account

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.HasBackActivity
import com.oblefen.nightnews.basic.widget.CountDownHelper
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.activity.ProtocolDetailActivity
import com.oblefen.nightnews.mine.account.model.MineApi
import com.oblefen.nightnews.mine.account.model.UserLoginEntity
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : HasBackActivity() {

    override val mLayoutRes: Int = R.layout.activity_register

    private lateinit var mMineApi: MineApi

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        visiableUnderLine(false)
        // Set here, before the listeners are attached, so the lateinit field is ready before any
        // click can reach it.
        mMineApi = MineApi()
        observeGetVerifyCode()
        observeConfirm()
        observeUserProtocol()
    }

    private fun observeGetVerifyCode() {
        tv_get_verify_code.setOnClickListener {
            val phoneNum = et_phone_number.text.toString()
            // Only emptiness is checked; any non-empty text is passed to the API as typed.
            if (TextUtils.isEmpty(phoneNum)) {
                toast(R.string.tips_enter_phone_number_please)
                return@setOnClickListener
            }

            mMineApi.sendVerifyCode(bindToLifecycle(), object : DefaultCallback<String>(this@RegisterActivity) {
                override fun onSuccess(response: String?) {
                    toast(R.string.tips_send_success)
                    // it is the tapped get-code view, so the countdown runs on that same TextView.
                    startCountDown(it)
                }
            }, phoneNum)
        }
    }

    private var mCountDown: CountDownHelper? = null

    // Builds the helper on first use and reuses it later; view must be a TextView or the cast
    // throws ClassCastException.
    fun startCountDown(view: View) {
        if (mCountDown == null) {
            mCountDown = CountDownHelper(this)
        }
        mCountDown!!.helperTo(view as TextView).start()
    }

    // Cancels and drops the helper so a later startCountDown builds a fresh one.
    private fun stopCountDown() {
        if (mCountDown != null) {
            mCountDown!!.cancel()
            mCountDown = null
        }
    }

    private fun observeConfirm() {
        tv_enter.setOnClickListener {
            if (checkBeforeRegistration()) {
                mMineApi.registration(bindToLifecycle(), object : DefaultCallback<UserLoginEntity>(this) {
                    override fun onSuccess(response: UserLoginEntity?) {
                        toast(R.string.tips_register_success)
                        finish()
                    }

                }, et_phone_number.text.toString(),
                        et_password.text.toString(),
                        et_verify_code.text.toString())
            }


        }
    }

    // Checks phone, password, code and the protocol box in that order, and shows a toast for the
    // first failure only; for example, an empty phone and an empty password show only the phone
    // prompt.
    fun checkBeforeRegistration(): Boolean {
        if (TextUtils.isEmpty(et_phone_number.text)) {
            toast(R.string.tips_enter_phone_number_please)
            return false
        }
        if (TextUtils.isEmpty(et_password.text)) {
            toast(R.string.tips_enter_password_please)
            return false
        }
        if (TextUtils.isEmpty(et_verify_code.text)) {
            toast(R.string.tips_enter_verify_code_please)
            return false
        }
        if (!rb_read_user_protocol.isChecked) {
            toast(R.string.tips_read_user_protocol)
            return false
        }
        return true
    }

    private fun observeUserProtocol() {
        tv_user_protocol.setOnClickListener {
            ProtocolDetailActivity.openUserProtocol(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCountDown()
    }
}
