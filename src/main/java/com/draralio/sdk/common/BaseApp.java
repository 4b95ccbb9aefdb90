/*
 * Keeps one Application in a static field so code without a Context can reach one; get returns
 * null until init runs.
 */
package com.draralio.sdk.common;

import android.app.Application;
import android.content.Context;

/**
 * The application the SDK was built with (YLInit.build).
 */
public class BaseApp {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context get() {
        return sApplication;
    }
}
