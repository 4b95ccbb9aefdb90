/*
 * Click throttling through one static timestamp shared by all three checks, so a pass in any one
 * restarts the window for the others.
 */
package cn.v6.sixrooms.v6library.utils;

public class FastDoubleClickUtil {
	private static long lastClickTime;

	/*
	 * 双击
	 * **/
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// The timestamp moves only on a pass: clicks at 1000, 1200 and 1350 ms give false, true,
		// false, as 1350 is 350 ms after 1000.
		if (0 < timeD && timeD < 300) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/*
	 * 长按
	 * **/
	public static boolean isFastLongClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	public static boolean isFastDoubleWith300ms() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 300) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
