/*
 * Keeps one static application context for code that has no Context of its own; getContext returns
 * null until setContext has run.
 */
package cn.v6.sixrooms.v6library;

import android.content.Context;

/**
 * Holds the application context of the live module; V6Coop.init fills it.
 */
public class ContextHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        // Stores getApplicationContext(), so passing in an activity does not keep that activity
        // alive.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
