/*
 * Application subclass that sets up app-wide services at startup, split by process. onCreate times
 * the whole start. The core services are set up only when the running process name equals the main
 * package name: logging, crash capture, behavior collection, location, both caches, the video SDK
 * and the Boxing image loader. UMeng analytics, share platform keys, vendor push channels and the
 * push click handler are installed in every process. The build flag DEBUG_ABLE controls logging,
 * crash capture and device-token logging.
 */
package com.oblefen.nightnews.core

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.support.multidex.MultiDexApplication
import com.bilibili.boxing.BoxingMediaLoader
import com.draralio.sdk.YLInit
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.socialize.PlatformConfig
import com.oblefen.nightnews.BuildConfig
import com.oblefen.nightnews.basic.widget.selector.picture.PictureLoader
import com.oblefen.nightnews.core.advertisement.LocationService
import com.oblefen.nightnews.core.cache.db.DBStoreCache
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.config.Configuration
import com.oblefen.nightnews.core.push.NotificationHandler
import com.oblefen.nightnews.core.record.CrashHandler
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

/**
 * Custom Application
 * Responsible for some initialization operations
 */
class NightNewsApp : MultiDexApplication() {

    private val TAG: String = "NightNewsApplication"

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate(), so the Application is fully attached before any library
        // receives it.
        initialize()
    }

    /**
     * Initializes the core library in the main process only; UMeng is installed in every process.
     */
    private fun initialize() {
        val startTime = System.currentTimeMillis()
        //Initialize core when execute in main process
        if (getCurrentProcessName() == "com.oblefen.nightnews") {
            val coreStartTime = System.currentTimeMillis()
            initializeCore()
            NNLogger.d(
                TAG,
                "core initialize time consumed: ${(System.currentTimeMillis() - coreStartTime)}"
            )
        }

        // Sits outside the process check, so every process of the app gets UMeng and push
        // registration.
        val umengStart = System.currentTimeMillis()
        installUMeng()
        NNLogger.d(TAG, "uMeng time consumed: ${(System.currentTimeMillis() - umengStart)}")

        NNLogger.d(
            TAG,
            "application time :consumed ${(System.currentTimeMillis() - startTime)}ms"
        )
    }

    /**
     * @return Current process name
     */
    private fun getCurrentProcessName(): String {
        // Finds the name by matching this process's pid against the running app processes reported
        // by ActivityManager. A null or empty list, or no matching pid, yields "".
        val pid = Process.myPid()
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        if (runningAppProcesses != null && runningAppProcesses.isNotEmpty()) {
            for (appProcess in runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
        }
        return ""
    }

    /**
     * Initialize core
     */
    private fun initializeCore() {
        //Log Report
        NNLogger.setEnable(BuildConfig.DEBUG_ABLE)
        //Crash Report
        if (BuildConfig.DEBUG_ABLE) {
            // Crash capture through CrashHandler is registered only when DEBUG_ABLE is true, the
            // same flag that just set logging.
            CrashHandler.getInstance().init(this)
        }

        // Collector, location, key-value cache and database cache are each installed with the
        // Application itself, once per main-process start.
        UserBehaviorCollector.install(this)

        LocationService.install(this)

        SimpleLocalCache.install(this)

        DBStoreCache.install(this)

        // The video SDK is configured through a builder: the application and both credentials are
        // set first, and build() comes last.
        YLInit.getInstance().setApplication(this)
            .setAccessKey("YOUR_VIDEO_SDK_ACCESS_KEY")
            .setAccessToken("YOUR_VIDEO_SDK_ACCESS_TOKEN")
            .build()

        // Registers PictureLoader as the loader the Boxing media picker uses to display images.
        configBoxing()
    }

    private fun configBoxing() {
        BoxingMediaLoader.getInstance().init(PictureLoader())
    }

    /**
     * Install UMeng
     */
    private fun installUMeng() {
        // The log switch is set before UMConfigure.init, so logging during initialization follows
        // DEBUG_ABLE too.
        UMConfigure.setLogEnabled(BuildConfig.DEBUG_ABLE)
        UMConfigure.init(
            this, "YOUR_UMENG_APP_KEY", "WANDOUJIA",
            1, "YOUR_UMENG_MESSAGE_SECRET"
        )
        // The page collection mode comes from Configuration and is applied to MobclickAgent's page
        // statistics.
        MobclickAgent.setPageCollectionMode(Configuration.UMENG_CONNECTION_MODE)

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")

        // Vendor push channels are registered in every process; two of them take an id and key
        // here, and the other two take only the context.
        MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY")
        HuaWeiRegister.register(this)
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY")
        VivoRegister.register(this)

        val pushAgent = PushAgent.getInstance(this)
        // Clicks on push notifications are routed to NotificationHandler.
        pushAgent.setNotificationClickHandler(NotificationHandler())

        //get device token
        if (BuildConfig.DEBUG_ABLE) {
            // The registration callback is attached only when DEBUG_ABLE is true. It only logs:
            // the device token on success and a fixed message on failure.
            PushAgent.getInstance(this).register(object : IUmengRegisterCallback {
                override fun onSuccess(deviceToken: String?) {
                    NNLogger.d(TAG, "current umeng device token is -> $deviceToken <-")
                }

                override fun onFailure(errorCode: String?, errorMessage: String?) {
                    NNLogger.d(TAG, "registration umeng push failed")
                }
            })
        }
    }
}
