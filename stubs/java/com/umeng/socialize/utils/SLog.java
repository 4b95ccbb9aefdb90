/* Stand-in for umeng share (com.umeng.socialize), not served: plain, logs to logcat. */
package com.umeng.socialize.utils;

import android.util.Log;

public final class SLog {

    private SLog() {
    }

    public static void error(Throwable t) {
        Log.e("umeng_socialize", String.valueOf(t.getMessage()), t);
    }
}
