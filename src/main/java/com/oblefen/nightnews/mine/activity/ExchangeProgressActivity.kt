/*
 * Loads the user's exchange records once the content is ready and renders them as a total amount
 * plus a list of progress steps. The request is bound to the activity lifecycle. A null response
 * leaves the screen untouched, and an empty list shows a no-exchange-today message instead.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Bundle

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.model.CoinTaskApi
import com.oblefen.nightnews.mine.model.ExchangeProgressEntity
import kotlinx.android.synthetic.main.activity_exchange_progress.*

import java.util.ArrayList

/**
 * 兑换进度
 */
class ExchangeProgressActivity : TitleBarActivity(){

    override val mLayoutRes: Int = R.layout.activity_exchange_progress

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
        loadExchangeProgress()
    }

    private fun initViewData() {
        setTitleBarTitle(R.string.exchange_progress)
        visibleUnderLine(true)
    }

    /**
     * 进度：List<String>
     * - 提交兑换申请
     * - 支付宝正在审核
     * - 成功 or 失败
     */
    private fun loadExchangeProgress() {
        CoinTaskApi().getExchangeProgress(bindToLifecycle(), object : DefaultCallback<List<ExchangeProgressEntity>>(this) {
            override fun onSuccess(response: List<ExchangeProgressEntity>?) {
                response?.let {
                    bindExchangeProgress(it)
                }
            }

        })
    }

    private fun bindExchangeProgress(entitys: List<ExchangeProgressEntity>) {

        if (entitys.isEmpty()) {
            tv_exchange_money.text = getString(R.string.tips_exchange_no_exchange_today)
        } else {

            val progressList = ArrayList<String>()
            var totalAmount = 0.0
            // Amounts from every record are summed whatever their status, so records of 10.0 and
            // 5.5 give a total of 15.5.
            entitys.forEach { entity ->
                totalAmount += entity.amount
                val status = entity.status
                // Status 1 adds two steps, submitted and under Alipay review, both stamped with
                // the record's creation time. Status 2 or 3 adds a single success or failure step.
                // Any other status adds no step but still counts toward the total.
                when (status) {
                    1 -> {
                        progressList.add(getString(R.string.tips_exchange_progress_initiate, entity.create_time))
                        progressList.add(getString(R.string.tips_exchange_progress_alipay_review, entity.create_time))

                    }
                    2 -> progressList.add(getString(R.string.tips_exchange_progress_success))
                    3 ->progressList.add(getString(R.string.tips_exchange_progress_failed))
                }
            }

            tv_exchange_money.text = getString(R.string.exchange_money_to_alipay, totalAmount.toString())

            // Steps from all records are appended in record order into one flat list for the
            // progress view.
            epv_progress.setProgressText(progressList)
        }
    }
}
