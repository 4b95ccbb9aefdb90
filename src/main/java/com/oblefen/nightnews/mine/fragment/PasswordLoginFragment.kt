/*
 * Password variant of the login screen. Each view is looked up lazily by id from the inflated
 * layout, so none may be read before the view exists. On content ready it sets the window to
 * resize for the soft keyboard, runs the base wiring and adds the retrieve-password link. A
 * passing check sends the phone number and password to mMineApi.login with the shared
 * mLoginCallback.
 */
package com.oblefen.nightnews.mine.fragment

import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.mine.activity.account.RetrievePasswordActivity
import com.oblefen.nightnews.mine.model.MineApi

class PasswordLoginFragment(mainApi: MineApi) : LoginFragment(mainApi) {

    override val mLayoutRes = R.layout.fragment_password_login

    override val mContentContainer by lazy { view!!.findViewById<ScrollView>(R.id.sv_content_container) }

    override val mPhoneNumberEdit by lazy { view!!.findViewById<EditText>(R.id.et_phone_no) }

    override val mPasswordEdit by lazy { view!!.findViewById<EditText>(R.id.et_password) }

    override val mEnter by lazy { view!!.findViewById<TextView>(R.id.tv_enter) }

    override val mReadProtocolRadio by lazy { view!!.findViewById<RadioButton>(R.id.rb_read_user_protocol) }

    override val mUserProtocol by lazy { view!!.findViewById<TextView>(R.id.tv_user_protocol) }

    override val mPrivacyPolicy by lazy { view!!.findViewById<TextView>(R.id.tv_privacy_policy) }

    override fun onContentReady(savedInstanceState: Bundle?) {
        // Set before the base wiring, so the resize mode is already in place when the fields take
        // focus.
        configWindowAttr()
        super.onContentReady(savedInstanceState)
        observeRetrievePassword()
    }

    private fun configWindowAttr() {
        activity?.window?.also {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    private fun observeRetrievePassword() {
        view!!.findViewById<TextView>(R.id.tv_retrieve_password).setOnClickListener {
            startActivity(RetrievePasswordActivity::class.java)
            // The login activity is closed after launching password retrieval, so going back does
            // not return to this screen.
            activity?.finish()
        }
    }

    override fun afterCheckedTodo() {
        // Both fields are read as text at click time. The response goes to mLoginCallback, which
        // hands a non-null entity to onLoginSuccess.
        mMineApi.login(bindToLifecycle(), mLoginCallback, mPhoneNumberEdit.text.toString(),
                mPasswordEdit.text.toString())
    }

}
