/*
 * Confirms a submitted exchange by showing its title and a tip that includes today's date.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Bundle

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import kotlinx.android.synthetic.main.activity_exchange_success.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExchangeSuccessActivity : TitleBarActivity(){

    override val mLayoutRes: Int = R.layout.activity_exchange_success

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
    }

    private fun initViewData() {
        setTitleBarTitle(R.string.exchange_success)
        // The date comes from the device clock when the screen opens, in year-month-day form, not
        // from any server record.
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        tv_tips_exchange_progress.text = getString(R.string.tips_exchange_initiate, currentDate)
    }
}
