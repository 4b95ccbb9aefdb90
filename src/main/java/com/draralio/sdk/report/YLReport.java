/*
 * Process-wide singleton: init stores the Application, and reportVideoShow writes one log line
 * with the video id.
 */
package com.draralio.sdk.report;

import android.app.Application;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.MediaInfo;

/**
 * The SDK's show reports. No report server is among the SDK's paths: a show is logged.
 */
public class YLReport {
    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static final YLReport sInstance = new YLReport();
    private Application mApplication;

    public static YLReport instance() {
        return sInstance;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public void reportVideoShow(MediaInfo info) {
        // Before init, or with no info, the call does nothing.
        if (mApplication == null || info == null) return;
        FSLogcat.e("YLSDK.YLReport", "video show " + info.getVideo_id());
    }
}
