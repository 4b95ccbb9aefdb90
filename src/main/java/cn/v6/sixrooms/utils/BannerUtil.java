/*
 * Handles a tap on a promotional banner by the banner's type and URL. Type "1" opens the room for
 * the banner's uid. URLs containing ".apk" are parsed as a game link that is downloaded, launched,
 * or passed to GameParamsEngine. Any other URL opens in EventActivity. Clicks are recorded through
 * StatisticManager, and the event's clickable flag is cleared while game parameters are requested.
 */
package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.engine.GameParamsEngine;
import cn.v6.sixrooms.hall.HallActivity;
import cn.v6.sixrooms.ui.phone.EventActivity;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.EventBean;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.bean.UserBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.statistic.StatisticManager;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.PackageInfoUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

public class BannerUtil {

	private BannerUtil() {

	}

	public static void onbannerClick(Activity activity, EventBean eventBean) {
		if (eventBean == null) {
			return;
		}
		// The flag is cleared at the end of the game-parameter path, so repeated taps while that
		// request is pending only show the toast.
		if (eventBean.isClickable() == false) { // 没打开
			ToastUtils.showToast("正在打开...");
			return;
		}

		if ("1".equals(eventBean.getType())) {
			// type=1为进入房间
			String uid = eventBean.getUid();

			if (!TextUtils.isEmpty(uid)) {
				SimpleRoomBean simpleRoomBean = new SimpleRoomBean(uid, "");
				StatisticValue.getInstance().clearWatchid();

				StatiscProxy.setInroomFromPageModule(StatisticValue.getInstance().getCurrentPage(), "banner");

				IntentUtils.gotoRoomForOutsideRoom(activity, simpleRoomBean);
			}
			// Recorded even when the uid is empty and no room was opened.
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(),
					StatisticValue.getInstance().getHomeTypePage(), "banner", "", "");
		} else {
			String url = eventBean.getUrl();
			if (url.contains(".apk")) {
				// 判断是否安装app，如未安装，需提示去安装
				String[] urlAndPackage = url.split("#");
				String[] urlAndParam = urlAndPackage[0].split("\\?");

				String urlDownload = urlAndParam[0];// 下载游戏的url
				String[] params = new String[]{};// 取出type，classname，gid三个参数
				if (urlAndParam.length > 1) {
					params = urlAndParam[1].split("\\&");
				}

				String type = null;
				String classname = null;
				String gid = null;
				// Unrecognised keys are ignored, and a repeated key overwrites the earlier value.
				for (int i = 0; i < params.length; i++) {
					if (params[i].startsWith("type=")) {
						type = params[i].replace("type=", "").trim();
					} else if (params[i].startsWith("classname=")) {
						classname = params[i].replace("classname=", "").trim();
					} else if (params[i].startsWith("gid=")) {
						gid = params[i].replace("gid=", "").trim();
					}
				}

				// 如果未安装，去下载安装游戏
				if (urlAndPackage.length < 2 || !PackageInfoUtils.isAppInstalled(activity, urlAndPackage[1])) {
					// A link with no "#package" part counts as not installed, so the download URL
					// is handed to a viewer.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(urlDownload);
					intent.setData(content_url);
					activity.startActivity(intent);
					return;
				}
				// Any type other than "1", including a missing one, just launches the installed
				// app.
				if (!"1".equals(type)) {// 非客户端游戏
					Intent i = activity.getPackageManager().getLaunchIntentForPackage(urlAndPackage[1]);
					i.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
					activity.startActivity(i);
					return;
				}
				// Order matters for getGameParams: encrypted password, then uid, then gid.
				String[] params1 = new String[3];
				params1[0] = SaveUserInfoUtils.getEncpass(ContextHolder.getContext());
				UserBean userBean = UserInfoUtils.getUserBean();
				if (userBean == null || params1[0] == null) {
					((HallActivity) activity).showLoginDialog();
					return;
				}
				if (!TextUtils.isEmpty(userBean.getId())) {
					params1[1] = userBean.getId(); // uid
				} else {
					// An empty user id becomes "" rather than null.
					params1[1] = "";
				}
				if (params1[1] == null) {
					((HallActivity) activity).showLoginDialog();
					return;
				}
				params1[2] = gid;// gid
				GameCenterBean gameCenterBean = new GameCenterBean();
				gameCenterBean.setPackagename(urlAndPackage[1]);
				gameCenterBean.setClassname(classname);
				new GameParamsEngine(new GameParamsCallback(eventBean, activity)).getGameParams(gameCenterBean, params1);
				// Cleared after the request is started; see the guard near the top.
				eventBean.setClickable(false);
			} else {
				// The URL goes under "eventurl" together with IS_NEED_SEND set to true.
				Intent intent = new Intent(activity, EventActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("eventurl", url);
				bundle.putBoolean("IS_NEED_SEND", true);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}

			// Reached only after the game-parameter request or the EventActivity launch, because
			// the download and direct-launch paths return early.
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(),
					StatisticValue.getInstance().getHomeTypePage(), "banner", "", eventBean.getUrl());
		}
	}

}
