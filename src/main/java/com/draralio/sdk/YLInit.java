/*
 * Collects SDK settings through chained setters on a lazily created singleton, then build
 * validates them and starts the shared components. build proceeds only when an application, access
 * key and access token are set and it is called from the app's main process; otherwise it logs the
 * first failed check and returns without setting hasInit. On success it passes the application to
 * BaseApp, FSUdid, Preference and YLReport, pushes key, token and web style into FSDevice.Client,
 * defaults prid, initializes Net, and finally sets hasInit, which YLFeedRequest reads before
 * sending any request.
 */
package com.draralio.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.draralio.sdk.common.BaseApp;
import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.common.util.FSUdid;
import com.draralio.sdk.common.util.Preference;
import com.draralio.sdk.net.Net;
import com.draralio.sdk.report.YLReport;

public class YLInit {
    public static final String TAG = "YLSDK.YLInit";
    private static YLInit mInstance = null;
    private Application mApplication;
    private String mAccessKey, mAccessToken, mPrid;
    private int mWebStyle;

    /**
     * Becomes true only as the last step of a successful build, so a request class that checks it
     * cannot run against half-initialized components.
     */
    public static boolean hasInit;

    private String mSDKVersion = "1.4.0.1";

    private YLInit() {
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two racing threads from each creating one.
     */
    public static YLInit getInstance() {
        if (null == mInstance) {
            synchronized (YLInit.class) {
                if (null == mInstance) {
                    mInstance = new YLInit();
                }
            }
        }

        return mInstance;
    }

    public YLInit setAccessKey(String accessKey) {
        mAccessKey = accessKey;
        return this;
    }

    public YLInit setAccessToken(String accessToken) {
        mAccessToken = accessToken;
        return this;
    }

    public YLInit setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public YLInit setWebStyle(int webStyle) {
        mWebStyle = webStyle;
        return this;
    }


    /**
     * The setters must be called before this. The order here matters: the utilities and
     * FSDevice.Client are set up before Net and YLReport are initialized.
     */
    public void build() {
        if (!check()){
            return;
        }

        // init base app, access key, access token
        BaseApp.init(mApplication);
        FSUdid.getInstance().init(mApplication);
        Preference.instance().init(mApplication);
        FSDevice.Client.setAccessKey(mAccessKey);
        FSDevice.Client.setAccessTokey(mAccessToken);
        FSDevice.Client.setWebStyle(mWebStyle);

        // A missing or empty prid becomes "1". getPrid returns the field directly, so a later
        // setPrid call still changes the value it returns.
        if (TextUtils.isEmpty(mPrid)){
            mPrid = "1";
        }

        // init net request
        Net.getInstance().init();

        // init report
        YLReport.instance().init(mApplication);

        FSLogcat.e(TAG, "draralio sdk init success ! " + getSdkVersion());
        hasInit = true;
    }

    public String getSdkVersion() {
        return mSDKVersion;
    }

    public String getPrid() {
        return mPrid;
    }

    public YLInit setPrid(String prid) {
        this.mPrid = prid;
        return this;
    }

    /**
     * The checks short-circuit in order: application, key, token, process. Only the first missing
     * item is logged. For example, with neither key nor token set, only the accessKey message
     * appears.
     */
    private boolean check() {
        if (mApplication == null) {
            FSLogcat.e(TAG, "draralio sdk must set application context !!!!!!!");
            return false;
        }

        if (TextUtils.isEmpty(mAccessKey)) {
            FSLogcat.e(TAG, "draralio sdk must set accessKey !!!!!!!");
            return false;
        }

        if (TextUtils.isEmpty(mAccessToken)) {
            FSLogcat.e(TAG, "draralio sdk must set accessToken !!!!!!!");
            return false;
        }

        if (!checkProcess()) {
            return false;
        }

        return true;
    }

    /**
     * Passes only when the current pid's process name equals the package name exactly. Any other
     * name, such as one with a ":suffix", makes build return early.
     */
    private boolean checkProcess() {
        int pid = android.os.Process.myPid();
        String processName = FSString.getProcessName(mApplication, pid);
        if (!mApplication.getPackageName().equals(processName)) {
            FSLogcat.e(TAG, "draralio sdk must call in main process !!!!!!!");
            return false;
        }

        return true;
    }


}
