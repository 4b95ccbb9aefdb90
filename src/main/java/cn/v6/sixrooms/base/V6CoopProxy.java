/*
 * Reaches a cooperation class known only by name at runtime: logout goes by reflection, login as a
 * local broadcast, and static fields hold title-bar resource IDs.
 */
package cn.v6.sixrooms.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.v6.sixrooms.v6library.R;

public class V6CoopProxy {


	public static final String className = "cn.v6.coop.V6Coop";

	/**
	 * 通过反射退出合作
	 */
	public static void pushLogoutMsg() {
		Object result = null;
		// Gets the instance from a static factory so that pushLogoutMsg runs on that object.
		result = RefInvoke.invokeStaticMethod(className, "getV6CoopInstance",
				new Class[] {}, new Object[] {});
		RefInvoke.invokeMethod(className, "pushLogoutMsg", result, new Class[] {},
				new Object[] {});

	}

	/**
	 * 通过发送本地广播通知登录
	 */
	public static void pushLoginReceive(Activity activity) {

		Intent intent = new Intent();
		intent.setAction("cn.v6.sdk.broadcast.receiver.COOPLOGIN_LOGIN");
		// A local broadcast reaches only receivers registered within this app.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

	}

	/**
	 * Stays 0 until assigned, unlike the two drawable IDs.
	 */
	public static int titleTextColorId;
	public static int resourceId = R.drawable.global_title_bg;
	public static int colorId;
	public static int backDrawableId = R.drawable.default_titlebar_back_selector;
}
