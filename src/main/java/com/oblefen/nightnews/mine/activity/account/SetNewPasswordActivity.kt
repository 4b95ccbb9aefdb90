/*
 * Shows the activity_set_new_password layout and, once content is ready, wires the enter view to a
 * check of the user-protocol box.
 */
package com.oblefen.nightnews.mine.activity.account

import android.os.Bundle

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.HasBackActivity
import kotlinx.android.synthetic.main.activity_set_new_password.*

class SetNewPasswordActivity : HasBackActivity() {

    override val mLayoutRes: Int = R.layout.activity_set_new_password

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        visiableUnderLine(false)
        observeEnterNightNews()
    }

    private fun observeEnterNightNews() {
        tv_enter.setOnClickListener {
            checkBeforeEnter()
        }
    }

    // Returns whether the protocol radio button is checked, with no toast or other side effect.
    private fun checkBeforeEnter(): Boolean {
        if (rb_read_user_protocol.isChecked) {


            return true
        } else {
            return false
        }
    }
}
