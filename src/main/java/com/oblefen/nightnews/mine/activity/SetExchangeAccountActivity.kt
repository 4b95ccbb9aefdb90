/*
 * Shows the icon and name of the exchange account kind chosen by the caller, with tap handlers on
 * the authorization and completion buttons. The kind comes from the ACCOUNT_TYPE intent extra,
 * which initViewData reads once before the listeners are attached.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity

class SetExchangeAccountActivity : TitleBarActivity() {

    private val mTag = "SetExchangeAccountActivity"
    override val mLayoutRes: Int = R.layout.activity_set_exchange_account

    private var mAccountType = -1

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
        observeToAuth()
        observeAccountSetting()
    }

    private fun initViewData() {
        // A missing extra gives -1, the same value as ACCOUNT_TYPE_UNKNOWN. That value, and any
        // value other than 0 or 1, matches no branch, which leaves the layout's default icon and
        // name.
        mAccountType = intent.getIntExtra(ACCOUNT_TYPE, -1)
        when (mAccountType) {
            ACCOUNT_TYPE_WECHAT -> {
                findViewById<ImageView>(R.id.tv_account_icon).setImageResource(R.mipmap.img_wechat)
                findViewById<TextView>(R.id.tv_account_name).text = getString(R.string.wechat)
            }

            ACCOUNT_TYPE_ALIPAY -> {
                findViewById<ImageView>(R.id.tv_account_icon).setImageResource(R.mipmap.ic_exchange_account_type_alipay_selected)
                findViewById<TextView>(R.id.tv_account_name).text = getString(R.string.alipay)
            }
        }
    }

    private fun observeToAuth() {
        findViewById<TextView>(R.id.tv_to_auth).setOnClickListener {

        }
    }

    private fun observeAccountSetting() {
        findViewById<TextView>(R.id.tv_complete_setting).setOnClickListener {

        }
    }

    companion object {
        const val ACCOUNT_TYPE = "type"

        const val ACCOUNT_TYPE_UNKNOWN = -1
        const val ACCOUNT_TYPE_WECHAT = 0
        const val ACCOUNT_TYPE_ALIPAY = 1
    }
}
