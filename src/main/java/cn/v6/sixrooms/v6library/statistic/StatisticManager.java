/*
 * Builds analytics events (page load, click, page entry, watch-time loop, anchor show-list) and a
 * sound-settings report as URL query parameters, and fires each one as an asynchronous request
 * whose result handler does nothing. The event methods share one pattern: a URL-encoded JSON data
 * blob with the logged-in user's uid, coin rank and wealth rank (empty when there is no user),
 * plus a device uuid, ver, platform and a watchid. The watchid comes from the shared
 * StatisticValue singleton, which also supplies the current page, source module and video owner
 * uid. Callers must update StatisticValue before reporting if those fields are to be current.
 * Exceptions raised inside each method's try block are printed and swallowed, so they never reach
 * the caller.
 */
package cn.v6.sixrooms.v6library.statistic;

import android.text.TextUtils;

import cn.v6.sixrooms.base.VLAsyncHandler;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.statistic.bean.ShowAnchorBean;
import cn.v6.sixrooms.v6library.utils.AppInfoUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StatisticManager {

	/**
	 * Sent as the platform parameter on every stats event; soundStatistic does not send it.
	 */
	private static final String PLAT_FORM = "android";
	/**
	 * Sent as the padapi query value of the sound report, alongside the general index URL.
	 */
	private static final String SOUND_STATISTIC_PADAPI = "coop/mobile/soundStatisCount.php";
	/**
	 * Reported as the ver parameter on each stats event.
	 */
	private static final String VER = "1.3";
	private static final String TAG = StatisticManager.class.getSimpleName();

	/**
	 * Lazy holder: the JVM initialises mInstance the first time getInstance touches this nested
	 * class, and class initialisation is thread-safe, so the shared instance is created once
	 * without locking.
	 */
	private static class StatisticManagerHolder {
		static final StatisticManager mInstance = new StatisticManager();
	}

	public static StatisticManager getInstance() {
		return StatisticManagerHolder.mInstance;
	}

	/**
	 * Delegates with an empty rid, which the full overload treats as absent, so no rid pair is
	 * added unless the vplay video-owner rule supplies one.
	 */
	public void pageStatistic(String fromModule, String page,
			String pageId, String module, String pageNum, String fromPageId,
			String fromRecid, String recid) {
		pageStatistic(fromModule, page, pageId, module, pageNum, fromPageId, fromRecid, recid, "");
	}
	public void pageStatistic(String fromModule, String page,
							  String pageId, String module, String pageNum, String fromPageId,
							  String fromRecid, String recid, String rid) {
		// The user bean is read again on every call, so a logout between two events leaves data
		// empty for the later one.
		try {
			String data = "";
			if (UserInfoUtils.getUserBean() != null) {
				JSONObject jb = new JSONObject();
				jb.put("uid", UserInfoUtils.getUserBean().getId() + "");
				jb.put("coinrank", UserInfoUtils.getUserBean().getCoin6rank()
						+ "");
				jb.put("wealthrank", UserInfoUtils.getUserBean()
						.getWealthrank() + "");
				// The single-argument URLEncoder.encode uses the platform default charset; for
				// example {"uid":"5"} becomes %7B%22uid%22%3A%225%22%7D.
				data = URLEncoder.encode(jb.toString());
			}
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			// Appending "" turns a null uuid into the text "null" instead of throwing; the watchid
			// pair below behaves the same way.
			pairs.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID() + ""));
			pairs.add(new BasicNameValuePair("page", page));
			pairs.add(new BasicNameValuePair("pageid", pageId));
			pairs.add(new BasicNameValuePair("from_pageid", fromPageId));
			pairs.add(new BasicNameValuePair("event", "load"));
			pairs.add(new BasicNameValuePair("data", data));
			pairs.add(new BasicNameValuePair("from_module", fromModule));
			pairs.add(new BasicNameValuePair("module", module));
			pairs.add(new BasicNameValuePair("page_num", pageNum));
			pairs.add(new BasicNameValuePair("from_recid", fromRecid));
			pairs.add(new BasicNameValuePair("recid", recid));
			pairs.add(new BasicNameValuePair("ver", VER));
			pairs.add(new BasicNameValuePair("platform", PLAT_FORM));
			pairs.add(new BasicNameValuePair("watchid", StatisticValue.getInstance().getWatchid() + ""));

			// On the video play page the video owner takes precedence over the given rid
			boolean isVplay = "vplay".equals(StatisticValue.getInstance().getCurrentPage());
			String rid2 = StatisticValue.getInstance().getVideoOwnerUid();
			// Example: with currentPage "vplay", owner "88" and rid "12", rid=88 is sent; on any
			// other page rid=12 is sent; if the chosen value is empty, no rid pair is added at
			// all.
			boolean isVplayAddRid = isVplay && !TextUtils.isEmpty(rid2);
			if (isVplayAddRid) {
				pairs.add(new BasicNameValuePair("rid", rid2));
			} else if (!TextUtils.isEmpty(rid)){
				pairs.add(new BasicNameValuePair("rid", rid));
			}

			String httpUrl = UrlUtils.getUrl("https://stats.example/s.html", pairs);
			// The handler ignores both success and failure, so each event is fire-and-forget with
			// no retry and no result for the caller.
			NetworkServiceSingleton.createInstance().sendAsyncRequest(new VLAsyncHandler<String>(null, 2) {

				@Override
				protected void handler(boolean isSuccess) {

				}
			}, httpUrl, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A page shown over the room (a dialog) was left. */
	public void logStop(String page, String fromModule) {
		// A stop is sent as a click event whose module is "stop" and whose pageId is empty.
		clickStatistic(fromModule, page, "stop", "");
	}

	/**
	 * Fills url and rid with empty strings, which the full overload skips, so neither a url nor a
	 * caller rid is sent.
	 */
	public void clickStatistic(String fromModule, String page,
			String module, String pageId) {
		clickStatistic(fromModule, page, module, pageId, "", "");
	}

	/**
	 * Passes an empty rid, so only a video owner uid can fill the rid pair.
	 */
	public void clickStatistic(String fromModule, String page,
			String module, String pageId, String url) {
		clickStatistic(fromModule, page, module, pageId, url, "");
	}

	/**
	 * Reports a click (event "click"). An optional link and rid are added only when they are
	 * non-empty.
	 */
	public void clickStatistic(String fromModule, String page,
							   String module, String pageId, String url, String rid) {
		try {
			String data = "";
			if (UserInfoUtils.getUserBean() != null) {
				JSONObject jb = new JSONObject();
				jb.put("uid", UserInfoUtils.getUserBean().getId() + "");
				jb.put("coinrank", UserInfoUtils.getUserBean().getCoin6rank()+ "");
				jb.put("wealthrank", UserInfoUtils.getUserBean().getWealthrank() + "");
				data = URLEncoder.encode(jb.toString());
			}
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()+ ""));
			pairs.add(new BasicNameValuePair("page", page));
			pairs.add(new BasicNameValuePair("event", "click"));
			pairs.add(new BasicNameValuePair("data", data));
			pairs.add(new BasicNameValuePair("module", module));
			pairs.add(new BasicNameValuePair("ver", VER));
			pairs.add(new BasicNameValuePair("from_module", fromModule));
			pairs.add(new BasicNameValuePair("pageid", pageId));
			pairs.add(new BasicNameValuePair("platform", PLAT_FORM));
			pairs.add(new BasicNameValuePair("watchid", StatisticValue.getInstance().getWatchid() + ""));
			// Only the path part of the link is sent: substringUrlDomain drops the scheme and
			// host, and the result is then URL-encoded.
			if (!TextUtils.isEmpty(url)) {
				pairs.add(new BasicNameValuePair("url", URLEncoder.encode(substringUrlDomain(url))));
			}
			// Unlike pageStatistic, a non-empty video owner uid wins here on any page, not only on
			// vplay. For example, owner "88" with rid "12" sends rid=88.
			String videoOwnerUid = StatisticValue.getInstance().getVideoOwnerUid();
			if (!TextUtils.isEmpty(videoOwnerUid)) {
				pairs.add(new BasicNameValuePair("rid", videoOwnerUid));
			} else if (!TextUtils.isEmpty(rid)){
				pairs.add(new BasicNameValuePair("rid", rid));
			}

			String httpUrl = UrlUtils.getUrl("https://stats.example/s.html", pairs);

			NetworkServiceSingleton.createInstance().sendAsyncRequest(new VLAsyncHandler<String>(null, 0) {

				@Override
				protected void handler(boolean isSuccess) {

				}
			}, httpUrl, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Strips scheme and host, keeping the path; returns the input unchanged if there is no path
	public static String substringUrlDomain(String url){
		// resUrl starts as the input, so text without "//", or without a slash after the host, is
		// returned as given.
		String resUrl = url;
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		try {
			if (url.contains("//")){
				int position = url.indexOf("//");
				String urlPastProtocol = url.substring(position+2);
				int index = urlPastProtocol.indexOf("/");
				if (index != -1) {
					resUrl = urlPastProtocol.substring(index);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resUrl;
	}

	/**
	 * Delegates with an empty rid, so no rid pair is sent.
	 */
	public void intoStatistic(String fromModule, String page,
			String module, String recid, String pageId, String toPageId) {
		intoStatistic(fromModule, page, module, recid, pageId, toPageId, "");
	}

	/**
	 * Reports entering a page (event "in") and carries both the current pageId and the destination
	 * toPageId. rid is sent only when the caller passes one; the video owner is not consulted
	 * here.
	 */
	public void intoStatistic(String fromModule, String page,
			String module, String recid, String pageId, String toPageId, String rid) {
		try {
			String data = "";
			if (UserInfoUtils.getUserBean() != null) {
				JSONObject jb = new JSONObject();
				jb.put("uid", UserInfoUtils.getUserBean().getId() + "");
				jb.put("coinrank", UserInfoUtils.getUserBean().getCoin6rank()
						+ "");
				jb.put("wealthrank", UserInfoUtils.getUserBean()
						.getWealthrank() + "");
				data = URLEncoder.encode(jb.toString());
			}
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID() + ""));
			pairs.add(new BasicNameValuePair("page", page));
			pairs.add(new BasicNameValuePair("event", "in"));
			pairs.add(new BasicNameValuePair("data", data));
			pairs.add(new BasicNameValuePair("module", module));
			pairs.add(new BasicNameValuePair("ver", VER));
			pairs.add(new BasicNameValuePair("recid", recid));
			pairs.add(new BasicNameValuePair("from_module", fromModule));
			pairs.add(new BasicNameValuePair("pageid", pageId));
			pairs.add(new BasicNameValuePair("topageid", toPageId));
			pairs.add(new BasicNameValuePair("platform", PLAT_FORM));
			pairs.add(new BasicNameValuePair("watchid", StatisticValue.getInstance().getWatchid() + ""));
			if (!TextUtils.isEmpty(rid)) {
				pairs.add(new BasicNameValuePair("rid", rid));
			}
			String httpUrl = UrlUtils.getUrl("https://stats.example/s.html", pairs);
			NetworkServiceSingleton.createInstance().sendAsyncRequest(new VLAsyncHandler<String>(null, 0) {

				@Override
				protected void handler(boolean isSuccess) {

				}
			}, httpUrl, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports a watch-time loop event, sending tm and lookTm as plain decimal text.
	 */
	public void watchTimeStatistic(String page, String fromModule, String module, String pageId, long tm, long lookTm) {
		// Returning before any work means a tm of zero sends nothing; negative values are still
		// reported.
		if (tm == 0) {
			return;
		}
		try {
			String data = "";
			if (UserInfoUtils.getUserBean() != null) {
				JSONObject jb = new JSONObject();
				jb.put("uid", UserInfoUtils.getUserBean().getId() + "");
				jb.put("coinrank", UserInfoUtils.getUserBean().getCoin6rank() + "");
				jb.put("wealthrank", UserInfoUtils.getUserBean().getWealthrank() + "");
				data = URLEncoder.encode(jb.toString());
			}
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID() + ""));
			pairs.add(new BasicNameValuePair("event", "loop"));
			pairs.add(new BasicNameValuePair("page", page));
			pairs.add(new BasicNameValuePair("data", data));
			pairs.add(new BasicNameValuePair("from_module", fromModule));
			pairs.add(new BasicNameValuePair("module", module));
			pairs.add(new BasicNameValuePair("pageid", pageId));
			pairs.add(new BasicNameValuePair("tm", tm + ""));
			pairs.add(new BasicNameValuePair("looktm", lookTm + ""));
			pairs.add(new BasicNameValuePair("ver", VER));
			pairs.add(new BasicNameValuePair("platform", StatisticManager.PLAT_FORM));
			pairs.add(new BasicNameValuePair("watchid", StatisticValue.getInstance().getWatchid() + ""));
			// Only the video owner uid can become rid here; with no owner the rid pair is omitted.
			String videoOwnerUid = StatisticValue.getInstance().getVideoOwnerUid();
			if (!TextUtils.isEmpty(videoOwnerUid)) {
				pairs.add(new BasicNameValuePair("rid", videoOwnerUid));
			}
			String httpUrl = UrlUtils.getUrl("https://stats.example/s.html", pairs);
			NetworkServiceSingleton.createInstance().sendAsyncRequest(new VLAsyncHandler<String>(null,
					0) {

				@Override
				protected void handler(boolean isSuccess) {

				}
			}, httpUrl, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the chosen sound and reverb values with the CPU ability and OS version to the general
	 * index endpoint rather than the stats host. This report carries no user data, uuid or
	 * watchid; uid is sent exactly as given.
	 */
	public void soundStatistic(String uid, int sound,int reverb) {
		try {
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("padapi", SOUND_STATISTIC_PADAPI));
			pairs.add(new BasicNameValuePair("uid", uid));
			pairs.add(new BasicNameValuePair("sound", sound+""));
			pairs.add(new BasicNameValuePair("reverb", reverb+""));
			pairs.add(new BasicNameValuePair("processor", AppInfoUtils.getCpuAbil() + ""));
			pairs.add(new BasicNameValuePair("androidversion", AppInfoUtils.getDeviceVersion()));

			String httpUrl = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, pairs);
			NetworkServiceSingleton.createInstance().sendAsyncRequest(new VLAsyncHandler<String>(null,
					0) {

				@Override
				protected void handler(boolean isSuccess) {

				}
			}, httpUrl, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports a batch of shown anchors as one event; a null or empty list sends nothing.
	 */
	public void sendShowListStatistic(List<ShowAnchorBean> collectUidList) {
		if (collectUidList == null || collectUidList.size() == 0)
			return;

		StringBuilder anchorUidStr = new StringBuilder();
		String module = null;
		String pageid = null;

		for (int i = 0; i < collectUidList.size(); i++) {
			ShowAnchorBean bean = collectUidList.get(i);
			// module is taken from the first bean whose module is non-null; later beans with other
			// modules do not change it.
			if (null == module){
				module = bean.getModule();
			}
			if (null == pageid) {
				pageid = bean.getRecid();
			}
			anchorUidStr.append(bean.getUid());
			// The separator goes only between entries, so uids 3, 7 and 9 give "3|7|9" with no
			// trailing bar.
			if (i < collectUidList.size() - 1) {
				anchorUidStr.append("|");
			}
		}

		LogUtils.e("collectAnchorUid", "上报: " + anchorUidStr);

		try {
			String data = "";
			if (UserInfoUtils.getUserBean() != null) {
				JSONObject jb = new JSONObject();
				jb.put("uid", UserInfoUtils.getUserBean().getId() + "");
				jb.put("coinrank", UserInfoUtils.getUserBean().getCoin6rank()
						+ "");
				jb.put("wealthrank", UserInfoUtils.getUserBean()
						.getWealthrank() + "");
				data = URLEncoder.encode(jb.toString());
			}
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID() + ""));
			pairs.add(new BasicNameValuePair("event", "showlist"));
			// page and from_module are read from StatisticValue at send time rather than from the
			// beans themselves.
			pairs.add(new BasicNameValuePair("page", StatisticValue.getInstance().getCurrentPage()));
			pairs.add(new BasicNameValuePair("data", data));
			pairs.add(new BasicNameValuePair("from_module", StatisticValue.getInstance().getFromPageModule()));
			pairs.add(new BasicNameValuePair("module", module));
			pairs.add(new BasicNameValuePair("pageid", ""));
			pairs.add(new BasicNameValuePair("ridlist", anchorUidStr.toString()));
			pairs.add(new BasicNameValuePair("ver", VER));
			pairs.add(new BasicNameValuePair("platform", StatisticManager.PLAT_FORM));
			pairs.add(new BasicNameValuePair("watchid", StatisticValue.getInstance().getWatchid() + ""));

			String httpUrl = UrlUtils.getUrl("https://stats.example/s.html", pairs);
			// The full request URL, including the encoded user data, is written to the log before
			// sending.
			LogUtils.e(TAG, "http_utl : " + httpUrl);
			NetworkServiceSingleton.createInstance().sendAsyncRequest(new VLAsyncHandler<String>(null,
					0) {

				@Override
				protected void handler(boolean isSuccess) {

				}
			}, httpUrl, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
