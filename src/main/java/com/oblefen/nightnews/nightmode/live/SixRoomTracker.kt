/*
 * Drives the V6Coop live SDK: it asks for phone-state and storage permissions, initialises the SDK
 * once they are granted, and then forwards login, logout and navigation requests to it.
 * initSuccessed is the shared state: only the SDK's success callback sets it, it gates both a
 * repeat install and loginSixRoom, and logout clears it. The SDK can call back into the app
 * through the login callback, which runs loginSixRoom and pushes the cached user to the SDK. The
 * permission subscription is held so that dispose can cancel it.
 */
package com.oblefen.nightnews.nightmode.live

import android.Manifest
import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.widget.Toast

import cn.v6.coop.CoopBean
import cn.v6.coop.NotifyAppLoginCallBack
import cn.v6.coop.NotifyAppRechargeable
import cn.v6.coop.SyncLoginCallBack
import cn.v6.coop.SyncLogoutCallBack
import cn.v6.coop.V6Coop
import cn.v6.coop.V6CoopConfigBean
import cn.v6.coop.V6InitResultListener
import cn.v6.sixrooms.v6library.utils.MD5Utils
import cn.v6.sixrooms.v6library.utils.ToastUtils

import com.tbruyelle.rxpermissions2.RxPermissions
import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.record.NNLogger

import io.reactivex.disposables.Disposable

object SixRoomTracker {

    /**
     * Holds the subscription of the latest permission request so dispose can cancel it.
     */
    private var permissionDisposable: Disposable? = null

    private var tag = "SixRoomTracker"

    /**
     * Once init has succeeded this only returns the object; otherwise it requests all three
     * permissions together and starts initialisation only when RxPermissions reports every one
     * granted.
     */
    fun installSixRoom(context: FragmentActivity, openHallAfterInitSuccess: Boolean = false): SixRoomTracker {
        //初始化6间，请求设备相关权限
        if (!initSuccessed) {
            permissionDisposable = RxPermissions(context)
                    .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { isGranted ->
                        if (isGranted) {
                            initSixRoom(context, openHallAfterInitSuccess)
                        } else {
                            //todo 未授权处理
                            Toast.makeText(context, "未授权应用可能无法正常工作", Toast.LENGTH_SHORT).show()
                        }
                    }
        }
        return this@SixRoomTracker
    }

    fun isInitSuccessed(): Boolean {
        return initSuccessed
    }

    /**
     * Opens the hall from the init success callback; if init had already succeeded, installSixRoom
     * skips everything and no hall opens here.
     */
    fun tryOpenHallAfterInstallSixRoom(context: FragmentActivity): SixRoomTracker {
        return installSixRoom(context, true)
    }
    /**
     * Starts false; only initSuccess sets it true, and only logoutSixRoom sets it back to false.
     */
    private var initSuccessed = false

    /**
     * 6间 初始化
     */
    internal fun initSixRoom(context: Activity, openHallAfterInitSuccess: Boolean) {
        NNLogger.d(tag, ">>>>>initSixRoom<<<<<, context:$context")
        v6Coop.setNotifyAppLoginCallBack(needLoginCallback)
        v6Coop.setNotifyAppRechargeable(needRechargeCallback)
        v6Coop.init(context.applicationContext, createV6CoopConfig(), object : V6InitResultListener {
            override fun initFail(p0: Int, p1: String?) {
                // The SDK's failure reason is appended to the localized toast text; the numeric
                // code p0 is not shown.
                ToastUtils.showToast("${context.getString(R.string.tips_init_failed)}, 失败原因：$p1")
                NNLogger.d(tag, "init failed")
            }

            override fun initSuccess() {
                initSuccessed = true
                NNLogger.d(tag, "init success")
                if (openHallAfterInitSuccess) openSixRoomHall(context)
            }
        })
    }

    private fun createV6CoopConfig(): V6CoopConfigBean {
        return V6CoopConfigBean()
                .also {
                    it.coop = "YOUR_COOP_ID"
                    it.releaseNum = "YOUR_RELEASE_NUM"
                    it.statisticsName = "YOUR_COOP_ID"
                    it.loginKey = "YOUR_LOGIN_KEY"
                }
    }

    /**
     * 6间 登录
     */
    fun loginSixRoom() {
        // Runs only when the SDK is initialised and the app reports a logged-in user; otherwise
        // the call does nothing.
        if (initSuccessed && SimpleLocalCache.instance().isUserLogin) {
            NNLogger.d(tag, "initSuccessed:$initSuccessed")
            wrapperUserInfoEntity().let {
                NNLogger.d(tag, "loginUserInfo:[coopUid:${it.coopUid}, coopNick:${it.coopNick}, time:${it.time}]")
                v6Coop.syncLoginStatus(it, syncLoginCallBack)
            }
        }
    }

    /**
     * 包装userlogin信息
     */
    private fun wrapperUserInfoEntity() = SimpleLocalCache.instance()
            .cachedUser
            .let { userEntity ->
                CoopBean().also {
                    // The user's secretId becomes the SDK uid, and the nickname falls back to that
                    // same id when blank; secretId 42 with an empty nickname gives "42" for both.
                    it.coopUid = userEntity.secretId.toString()
                    it.coopNick = if (!TextUtils.isEmpty(userEntity.user_nickname)) {
                        userEntity.user_nickname
                    } else {
                        "${userEntity.secretId}"
                    }
                    // Milliseconds since the epoch, sent as time and also fed into the signature
                    // below.
                    it.time = "${System.currentTimeMillis()}"
                    it.token = SimpleLocalCache.instance().cachedUserToken
                    // flag is the MD5 of uid, time and V6Coop.mLoginKey joined with no separator;
                    // uid "42" and time "1000" hash "421000" followed by the key.
                    it.flag = MD5Utils.getMD5Str("${it.coopUid}${it.time}${V6Coop.mLoginKey}")
                }
            }


    /**
     * 6间 注销登录
     */
    fun logoutSixRoom() {
        // The flag is cleared before the SDK is notified, so a later installSixRoom runs
        // permissions and init again, and loginSixRoom does nothing until then.
        initSuccessed = false
        v6Coop.syncLogoutStatus(syncLogoutCallBack)
    }

    /**
     * 打开6间大厅
     */
    fun openSixRoomHall(context: Activity) {
        // initSuccessed is only logged here, not checked.
        NNLogger.d(tag, "initSuccessed:$initSuccessed")
        v6Coop.gotoHall(context, true)
    }

    /**
     * 进入房间
     */
    fun openRoom(context: Activity, roomNumber: String, roomUid: String) {
        v6Coop.goToRoom(context, roomNumber, roomUid)
    }

    /**
     * 进入直播
     */
    fun openRadio(context: Activity, roomNumber: String, roomUid: String) {
        // Sends the same arguments to the same SDK call as openRoom.
        v6Coop.goToRoom(context, roomNumber, roomUid)
    }

    /**
     * 进入活动H5页面
     */
    fun openEvent(context: Activity, url: String, title: String) {
        v6Coop.gotoH5Activity(context, url, title)
    }

    /*6间登录回调，一般由6间sdk调起app登录*/
    private val needLoginCallback = object : NotifyAppLoginCallBack {
        // The SDK asks the app for a login here; loginSixRoom syncs only if the app user is
        // already logged in.
        override fun appNeedLogin() {
            loginSixRoom()
        }
    }

    /*6间充值回调*/
    private val needRechargeCallback = object : NotifyAppRechargeable {
        // The order id and price are only logged; no payment flow starts here.
        override fun appNeedRecharge(orderId: String?, price: String?) {
            NNLogger.d(tag, "sixRoom notify recharge info: [orderId:$orderId], [price:$price]")
        }

    }

    /*返回sixRoom实例，懒加载*/
    private val v6Coop by lazy {
        // Created on first use, so V6Coop.getInstance runs only when an SDK method is first
        // needed.
        V6Coop.getInstance()
    }

    /*同步app用户信息给sixRoom回调*/
    private val syncLoginCallBack = object : SyncLoginCallBack {
        // Results of syncLoginStatus are only logged, and the failure code and message are
        // dropped.
        override fun syncLoginFailed(p0: String?, p1: String?) {
            NNLogger.d(tag, "sync login status failed")
        }

        override fun syncLoginSuccess() {
            NNLogger.d(tag, "sync login status success")
        }

    }

    /*同步app用户注销状态给sixRoom回调*/
    private val syncLogoutCallBack = object : SyncLogoutCallBack {
        override fun syncLogoutFailed(p0: String?, p1: String?) {
            NNLogger.d(tag, "sync logout status failed")
        }

        override fun syncLogoutSuccess() {
            NNLogger.d(tag, "sync logout status success")
        }

    }

    /**
     * Cancels the permission request if it is still live and clears the reference; a second call
     * finds null and does nothing.
     */
    fun dispose() {
        if (permissionDisposable != null && permissionDisposable?.isDisposed == false) {
            permissionDisposable?.dispose()
        }
        permissionDisposable = null
    }

}
