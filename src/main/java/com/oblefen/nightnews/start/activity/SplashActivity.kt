/*
 * Shows a splash screen that counts down on the tv_skip label, then opens MainActivity and
 * finishes. The countdown and the skip click both end in startMainActivity. The click path
 * disposes the countdown first, and onDestroy disposes it as well.
 */
package com.oblefen.nightnews.start.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.oblefen.nightnews.MainActivity
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SplashActivity: BasicActivity() {
    private val mLayoutRes: Int = R.layout.activity_splash
    override fun getMLayoutRes(): Int = mLayoutRes
    private val mDelayTime: Int = 5 //延时
    private var mDisposable: Disposable? = null //展示倒计时的disposable

    override fun onContentReady(savedInstanceState: Bundle?) {
        countDownToMain()
        observeSkip()
    }
    //跳转到主页面
    private fun countDownToMain() {
        // Ticks 0,1,2… map to 5,4,3,2,1,0. take(6) stops after 0, about five seconds in, and the
        // resulting completion opens MainActivity.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .map { mDelayTime -it.toInt() }
                .take((mDelayTime + 1).toLong())
                .doOnSubscribe {
                    findViewById<TextView>(R.id.tv_skip)
                            .text=getString(R.string.skip_seconds, mDelayTime.toString())
                }
                .doOnComplete { startMainActivity() }
                .subscribe {
                    // The final 0 is never written to the label, since completion replaces the
                    // screen right after it.
                    if (it>0){
                        findViewById<TextView>(R.id.tv_skip)
                                .text=getString(R.string.skip_seconds, it.toString())
                    }
                }
    }
    //跳过监听
    private fun observeSkip() {
        findViewById<TextView>(R.id.tv_skip)
                .setOnClickListener {
                    // Disposing before starting keeps doOnComplete from opening MainActivity a
                    // second time.
                    disposeCountDown()
                    startMainActivity()
                }
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /** 取消倒计时 */
    private fun disposeCountDown() {
        if(mDisposable != null && mDisposable?.isDisposed == false){
            mDisposable?.dispose()
        }
    }
    override fun onDestroy() {
        // Stops the timer so it cannot call startMainActivity after this activity is destroyed.
        disposeCountDown()
        super.onDestroy()
    }
}
