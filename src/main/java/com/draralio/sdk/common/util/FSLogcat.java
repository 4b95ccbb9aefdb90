/*
 * Writes error-level lines through android.util.Log under the given tag.
 */
package com.draralio.sdk.common.util;

import android.util.Log;

public class FSLogcat {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
