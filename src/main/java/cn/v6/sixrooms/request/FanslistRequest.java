/*
 * Loads fan lists with RequestHelper GET requests delivered on the main thread. Results go to the
 * callback held by the instance, through a FansListCallback or NowFansCallback built from this
 * request. The two sorted-list methods differ only in whether act=profile is added to the
 * ROOM_ALL_FANS URL. getNowFansList instead sends id and t as a map to ROOM_FANS.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.bean.FanslistBean;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.network.SimpleCancleableImpl;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FanslistRequest {

	/**
	 * One callback serves both the sorted-list requests and getNowFansList.
	 */
	SimpleCancleableImpl<FanslistBean> callback;
	
	public FanslistRequest(SimpleCancleableImpl<FanslistBean> callback) {
		this.callback = callback;
	}

	/**
	 * 贵族用户具有排序功能的全部粉丝列表
	 * @param ruid 房间uid
	 */
	public void getSupperSortFansList(String ruid) {
		requestFansList(ruid, false);
	}
	/**
	 * 资料页  贵族用户具有排序功能的全部粉丝列表
	 */
	public void getProfileSupperSortFansList(String ruid){
		requestFansList(ruid, true);
	}
	
	/**
	 * 请求粉丝列表
	 * @param ruid 房间uid
	 * @param useAct 是否使用act参数
	 */
	private void requestFansList(String ruid, boolean useAct){
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// With useAct the pairs are act=profile followed by uid=ruid; without it, only uid=ruid.
		if (useAct) {
			list.add(new BasicNameValuePair("act", "profile"));
		}
		list.add(new BasicNameValuePair("uid", ruid));
		String url = UrlUtils.getUrl(UrlStrs.ROOM_ALL_FANS, list);
		// The params argument is null because the query is already encoded into the URL by
		// UrlUtils.
		RequestHelper.getInstance().sendGetRequestOnMain(new FansListCallback(this), url, null);
	}
	
	public void getNowFansList(String uid, String type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", uid);
		params.put("t", type);
		// Unlike requestFansList, the parameters here go as a map instead of being built into the
		// URL.
		RequestHelper.getInstance().sendGetRequestOnMain(new NowFansCallback(this), UrlStrs.ROOM_FANS, params);
	}
}
