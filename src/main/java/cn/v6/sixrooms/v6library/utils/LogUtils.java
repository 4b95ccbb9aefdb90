/*
 * Wraps `android.util.Log`, passing each message only when `LOG_LEVEL` is strictly greater than
 * that method's level number.
 */
package cn.v6.sixrooms.v6library.utils;

import android.util.Log;

public class LogUtils {

	/**
	 * At 6, every level passes, since the highest threshold, `VERBOSE`, is 5. At 5, verbose output
	 * would be dropped, because the test is a strict greater-than.
	 */
	public final static int LOG_LEVEL = 6;// 大于5全开 1=严重 2=错误 3=信息

	public static int INFO = 3;

	public static int ERROR = 1;

	public static int DEBUG = 4;

	public static int WARN = 2;

	public static int VERBOSE = 5;

	public static void v(String tag, String msg) {
		// Example: 6 > 5, so verbose logs are written.
		if (LOG_LEVEL > VERBOSE) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (LOG_LEVEL > DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (LOG_LEVEL > INFO) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (LOG_LEVEL > WARN) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (LOG_LEVEL > ERROR) {
			Log.e(tag, msg);
		}
	}
}
