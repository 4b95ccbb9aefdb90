/*
 * Sends a user's location as a JSON array of uid, province, city and area. The array is encrypted
 * by SocketUtil.encryptContent, URL-encoded, and placed in the p query parameter of
 * LOCATION_UPLOAD_URL, then sent as an asynchronous request with an empty body.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.socketcore.common.SocketUtil;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;

public class LocationUploadEngine {

	public void uploadLocation(String uid, String province, String city,String area) {

		JSONArray jsonArray = new JSONArray();
		jsonArray.put(uid);
		jsonArray.put(province);
		jsonArray.put(city);
		jsonArray.put(area);
		String postStr = SocketUtil.encryptContent(jsonArray.toString());
		LogUtils.d("LocationUploadEngine", jsonArray.toString() + ":" + postStr);
		// If UTF-8 encoding throws, the exception is only printed, so no request is sent and the
		// caller is not told.
		try {
			postStr = UrlStrs.LOCATION_UPLOAD_URL + "?p="
					+ URLEncoder.encode(postStr, "UTF-8") + "2";
			NetworkServiceSingleton.createInstance().sendAsyncRequest(
					new LocationUploadHandler(this),postStr, "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
