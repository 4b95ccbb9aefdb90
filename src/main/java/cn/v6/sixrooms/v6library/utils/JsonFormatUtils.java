/*
 * Turns a JSON string, or a JSONObject's "content" field, into a `MessageBean` subtype and stamps
 * it with the given type id.
 */
package cn.v6.sixrooms.v6library.utils;

import cn.v6.sixrooms.v6library.bean.MessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormatUtils {
	
	/**
	 * 格式化消息实体
	 * 
	 * @param tJson
	 * @param typeid
	 * @return
	 */
	public static <T extends MessageBean> T formatMessageBean(String tJson, int typeid, Class<T> classOfT) {
		// 解析json
		T tInstance = JsonParseUtils.json2Obj(tJson, classOfT);
		// 赋值id
		tInstance.setTypeId(typeid);
		return tInstance;
	}
	
	public static <T extends MessageBean> T formatMessageBean(JSONObject tJSONObject, int typeid, Class<T> classOfT) throws JSONException {
		// Throws `JSONException` when "content" is missing, before any parsing happens.
		return formatMessageBean(tJSONObject.getString("content"), typeid, classOfT);
	}
	
}
