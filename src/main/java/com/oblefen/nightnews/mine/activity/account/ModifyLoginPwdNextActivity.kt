/*
 * Shows the activity_modify_login_pwd_next layout, titles the bar with the modify-login-password
 * string once content is ready, and attaches a click listener to the confirm view.
 */
package com.oblefen.nightnews.mine.activity.account

import android.os.Bundle

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.HasBackActivity
import kotlinx.android.synthetic.main.activity_modify_login_pwd_next.*

class ModifyLoginPwdNextActivity : HasBackActivity() {

    override val mLayoutRes: Int = R.layout.activity_modify_login_pwd_next

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        setTitleBarTitle(R.string.modify_login_pwd)
        observeConfirm()
    }

    private fun observeConfirm() {
        tv_confirm.setOnClickListener {

        }
    }
}
