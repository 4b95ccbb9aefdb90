/*
 * Writes a caught Throwable to the Android error log under the caller's tag; a null message is
 * logged as the text "null".
 */
package cn.v6.sixrooms.v6library.utils.log;

import android.util.Log;

/**
 * The module's error log: an exception caught and swallowed is written here with its stack.
 */
public class LogFile {

    public static void exception(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
