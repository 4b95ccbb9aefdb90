package com.oblefen.nightnews.mine.account.activity

import android.os.Bundle
import android.widget.TextView
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.account.model.MineApi

/**
 * 注销账号: the server removes the account, then the local user and token are cleared.
 */
class AccountDestructActivity : TitleBarActivity() {

    override val mLayoutRes: Int = R.layout.activity_account_destruct

    private val mMineApi by lazy { MineApi(this) }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        findViewById<TextView>(R.id.tv_destruct).setOnClickListener {
            mMineApi.destructAccount(bindToLifecycle(), object : DefaultCallback<String>(this) {
                override fun onSuccess(response: String?) {
                    SimpleLocalCache.instance().clearCacheUser()
                    SimpleLocalCache.instance().clearCachedUserToken()
                    toast(R.string.account_destruct_success)
                    finish()
                }
            })
        }
    }
}
