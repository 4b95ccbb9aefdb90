/*
 * Phone-and-password login screen: it supplies the views that LoginFragment works with, lets the
 * window resize for the keyboard, and sends the credentials through MineApi in afterCheckedTodo.
 * The views are looked up lazily from the inflated layout.
 */
package com.oblefen.nightnews.mine.account.fragment

import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import com.oblefen.nightnews.R
import com.oblefen.nightnews.mine.account.activity.RetrievePasswordActivity
import com.oblefen.nightnews.mine.account.model.MineApi

/**
 * @desc 账户密码登录页面
 */
class PasswordLoginFragment(mainApi: MineApi = MineApi()) : LoginFragment(mainApi) {

    /**
     * Each lookup uses view!!, so reading it before the view exists throws. The result is cached
     * on the fragment, not on the view, so it outlives a recreated view.
     */
    override val mContentContainer: ScrollView by lazy {
        view!!.findViewById<ScrollView>(R.id.sv_content_container)
    }
    override val mPhoneNumberEdit: EditText by lazy {
        view!!.findViewById<EditText>(R.id.et_phone_no)
    }
    override val mPasswordEdit: EditText by lazy {
        view!!.findViewById<EditText>(R.id.et_password)
    }
    override val mEnter: TextView by lazy {
        view!!.findViewById<TextView>(R.id.tv_enter)
    }
    override val mReadProtocolRadio: RadioButton by lazy {
        view!!.findViewById<RadioButton>(R.id.rb_read_user_protocol)
    }
    override val mUserProtocol: TextView by lazy {
        view!!.findViewById<TextView>(R.id.tv_user_protocol)
    }
    override val mPrivacyPolicy: TextView by lazy {
        view!!.findViewById<TextView>(R.id.tv_privacy_policy)
    }

    override val mLayoutRes: Int
        get() = R.layout.fragment_password_login

    override fun onContentReady(savedInstanceState: Bundle?) {
        // Resize mode lets the window shrink above the soft keyboard, so the ScrollView content
        // stays reachable.
        configWindowAttr()
        super.onContentReady(savedInstanceState)

        observeRetrievePassword()
    }

    private fun configWindowAttr() {
        activity?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    private fun observeRetrievePassword() {
        view!!.findViewById<TextView>(R.id.tv_retrieve_password).setOnClickListener {
            // Finishing the host activity keeps the login screen off the back stack.
            startActivity(RetrievePasswordActivity::class.java)
            activity?.finish()
        }
    }

    /**
     * Both fields are sent as raw, untrimmed text, and the request is tied to the fragment's
     * lifecycle through bindToLifecycle.
     */
    override fun afterCheckedTodo() {
        // 账户密码登录
        mMineApi.login(bindToLifecycle(),
            mLoginCallback,
            mPhoneNumberEdit.text.toString(),
            mPasswordEdit.text.toString())
    }
}
