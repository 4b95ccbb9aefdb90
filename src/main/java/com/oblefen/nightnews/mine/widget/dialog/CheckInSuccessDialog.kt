/*
 * Shows a non-cancelable check-in result dialog with the date, lunar date, total coins and an
 * exchanged money amount, then offers a reward video if the server says one is available. Opening
 * the dialog binds the entity's fields and then asks NewsApi for the advertisement status; only a
 * positive status reveals the video button and attaches its click handler. Clicking loads a GDT
 * reward video behind a progress dialog. When the video has been watched, either a caller-supplied
 * action runs or the reward is uploaded, after which the optional view callback fires and the
 * dialog dismisses itself.
 */
package com.oblefen.nightnews.mine.widget.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.widget.dialog.BasicDialog
import com.oblefen.nightnews.basic.widget.dialog.DefaultHttpProgress
import com.oblefen.nightnews.core.advertisement.GDTAdvertisementService
import com.oblefen.nightnews.core.advertisement.LocationService
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.model.CheckInSuccessEntity
import com.oblefen.nightnews.mine.model.CoinTaskApi
import com.oblefen.nightnews.mine.model.IntegralEntity
import com.oblefen.nightnews.news.model.AdvertisementResponse
import com.oblefen.nightnews.news.model.NewsApi
import java.lang.ref.WeakReference

/**
 * 签到成功
 */
class CheckInSuccessDialog(context: BasicActivity, private val mCheckInSuccessEntity: CheckInSuccessEntity.Other?, private val mCheckInSuccess: Boolean = true)
    : BasicDialog(context) {

    /**
     * Back presses and outside touches never close the dialog, so it is dismissed through the
     * close icon or after the reward upload succeeds or fails.
     */
    override val mCancelAble: Boolean
        get() = false
    override val mLayoutRes: Int
        get() = R.layout.dialog_task_center_check_in_success
    override val mCanceledOnTouchOutside: Boolean
        get() = false

    /**
     * The views are bound before the close listener is attached, and binding also starts the
     * advertisement status request.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        initViewData()
        observeClose()
    }

    private val mTag: String = "CheckInSuccessDialog"

    private fun observeClose() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    private val mCoinTaskApi: CoinTaskApi by lazy { CoinTaskApi() }


    private fun initViewData() {
        // A null entity leaves every text view with its layout content but still runs the
        // advertisement status check.
        if (mCheckInSuccessEntity != null) {
            findViewById<TextView>(R.id.tv_date).text = mCheckInSuccessEntity.date + "   " + mCheckInSuccessEntity.week
            findViewById<TextView>(R.id.tv_income_coin_total).text = createTotalIncomeCoin(mCheckInSuccessEntity.integral)
            findViewById<TextView>(R.id.tv_nl).text = context.getString(R.string.check_in_success_nl, mCheckInSuccessEntity.lunar)
            val money = String.format("%.2f", mCheckInSuccessEntity.money)
            findViewById<TextView>(R.id.tv_rmb).text = context.getString(R.string.auto_exchange_money, money)
            // The label depends on the success flag; the tick and close icons are only made
            // visible on success.
            findViewById<TextView>(R.id.tv_share).text = context.getString(if (mCheckInSuccess) R.string.watch_video else R.string.check_in_and_watch_video)
            if (mCheckInSuccess) {
                findViewById<ImageView>(R.id.iv_check_in_success).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
            }
        }
        getWatchRewardVideoStatus()
    }

    /**
     * For integral 120 this builds the income label, a space, "120" in a larger size, then " 个".
     */
    private fun createTotalIncomeCoin(totalIncomeNum: Int): SpannableStringBuilder {
        return SpannableStringBuilder(context.getString(R.string.income_coin_total))
                .append(" ")
                .run { observeAppend(totalIncomeNum) }
                .append(" 个")
    }

    private inline fun SpannableStringBuilder.observeAppend(totalIncomeNum: Int): SpannableStringBuilder {
        val incomeCoinStart = this.length
        val incomeCoinStr = totalIncomeNum.toString()
        this.append(incomeCoinStr)
        // The span covers only the digits, at 24 density-independent pixels; EXCLUSIVE_EXCLUSIVE
        // keeps the later " 个" from inheriting the size.
        this.setSpan(AbsoluteSizeSpan(24, true), incomeCoinStart, incomeCoinStr.length + incomeCoinStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    private fun getWatchRewardVideoStatus() {
        // Requests the advertisement with the current area id and the fixed value 52, bound to the
        // activity lifecycle so the callback stops with it.
        NewsApi(context).getAdvertisement(LocationService.areaId, 52, context.bindToLifecycle(), object : DefaultCallback<AdvertisementResponse>() {
            override fun onSuccess(response: AdvertisementResponse?) {
                if (response != null) {
                    val status = response.status
                    // Any other or missing status leaves the share button at its layout visibility
                    // and without a click listener.
                    if (status?.union_status == 1) {
                        findViewById<TextView>(R.id.tv_share).visibility = View.VISIBLE
                        observeWatchRewardVideo()
                    }
                }
            }
        })
    }

    // Default action; when still set, watching the video uploads the reward instead
    private val noWatchedRewardVideoAction: CheckInSuccessDialog.() -> Unit = {}

    /**
     * Starts as the sentinel lambda, so identity comparison can tell whether a caller replaced it.
     */
    private var mWhenWatchedRewardVideoAction: CheckInSuccessDialog.() -> Unit = noWatchedRewardVideoAction

    /**
     * Returns the dialog so it can be chained with the other setters before show.
     */
    fun whenWatchedRewardVideoAction(action: CheckInSuccessDialog.() -> Unit): CheckInSuccessDialog {
        this.mWhenWatchedRewardVideoAction = action
        return this
    }

    private var mCallback: () -> Unit = {}

    /**
     * The callback runs only after an upload that returns a non-empty list.
     */
    fun whenViewRewardVideo(callback: () -> Unit): CheckInSuccessDialog {
        this.mCallback = callback
        return this
    }

    private fun observeWatchRewardVideo() {
        // One progress dialog is created per binding and reused for every click on the share
        // button.
        val progress = DefaultHttpProgress(context)
        findViewById<TextView>(R.id.tv_share).setOnClickListener {
            progress.show()
            GDTAdvertisementService()
                    .loadRewardVideo(WeakReference(context).get())
                    .whenRewardVideoShow { progress.dismiss() }
                    .whenWatchedRewardVideo {
                        // Reference equality with the sentinel decides the path: with no custom
                        // action the reward is uploaded, otherwise the custom action runs instead
                        // of the upload.
                        if (mWhenWatchedRewardVideoAction === noWatchedRewardVideoAction)
                            uploadVideoFinished()
                        else
                            mWhenWatchedRewardVideoAction()
                    }
                    .whenLoadRewardVideoError {
                        // On load failure the progress is closed and the error value is toasted.
                        progress.dismiss()
                        context.toast(it)
                    }
        }
    }

    /**
     * Internal visibility lets a custom watched action still trigger this upload.
     */
    internal fun uploadVideoFinished() {
        mCoinTaskApi.uploadWatchRewardVideo(context.bindToLifecycle(), object : DefaultCallback<List<IntegralEntity>>(context) {
            override fun onSuccess(response: List<IntegralEntity>?) {
                // Only the first entry's integral is shown; a null or empty list skips the
                // callback and toast but still dismisses.
                if (response != null && response.isNotEmpty()) {
                    mCallback()
                    context.toast(context.getString(R.string.prompt_read_feeds_get_coin, response[0].integral.toString()))
                }
                dismiss()
            }

            // Failures get the base callback's handling first, then close the dialog like a
            // success does.
            override fun onFailed(ex: RequestException) {
                super.onFailed(ex)
                dismiss()
            }
        })
    }

}
