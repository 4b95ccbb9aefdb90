/*
 * Gives response callbacks a default failure handler tied to an optional BasicActivity. Error code
 * 10001 clears the cached user and token, then opens LoginActivity. Any other failure shows its
 * message as a toast when the message is non-empty. With no activity, the local logout still
 * happens but nothing is shown.
 */
package com.oblefen.nightnews.core.network.observer

import android.text.TextUtils

import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.mine.account.activity.LoginActivity

abstract class DefaultCallback<Entity> @JvmOverloads constructor(private val activity: BasicActivity? = null) : ResponseCallback<Entity>() {

    override fun onFailed(ex: RequestException) {
        if (ex.errorCode == 10001) {
            localLogout()
            activity?.startActivity(LoginActivity::class.java)
        } else {
            val message = ex.message
            if (message != null && !TextUtils.isEmpty(message)) {
                activity?.toast(message)
            }

        }
    }

    private fun localLogout() {
        val cacheHelper = SimpleLocalCache.instance()
        cacheHelper.clearCacheUser()
        cacheHelper.clearCachedUserToken()
    }
}
