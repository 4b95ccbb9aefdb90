/*
 * Thin helpers around a single shared Gson instance for object/JSON conversion, plus org.json
 * getters that swallow `JSONException` and return a default value. `isJson` and `isJsonArray`
 * check the top-level JSON shape.
 */
package cn.v6.sixrooms.v6library.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {
    /**
     * One Gson instance is shared by every helper here and by `getGson` callers.
     */
    private static Gson gson = new Gson();
    
    public static <T> String obj2Json(T obj) {
        return gson.toJson(obj);
    }
    
    public static <T> T json2Obj(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
    
    public static <T> T json2Obj(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
	}
	
	/**
	 * Same as `json2Obj` with a `Type`; the name only signals use with list types.
	 */
	public static <T> T json2List(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}


	public static String getString(JSONObject responseJSONObject, String key) {
		// A missing or unreadable key yields "" after printing the stack trace.
		String content = "";
		try {
			content = responseJSONObject.getString(key);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return content;
    }
    
    public static int getInt(JSONObject responseJSONObject, String key) {
        // A missing or non-numeric key yields -1, so callers cannot tell that apart from a stored
        // -1.
        int status = -1;
        try {
            status = responseJSONObject.getInt(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    public static JSONObject getJSONObject(JSONObject responseJSONObject,
            String key) {
        // A missing key or non-object value yields null.
        JSONObject content = null;
        try {
        	content = responseJSONObject.getJSONObject(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }
    /**
     * 判断是否是json字符串
     * 
     * @param json
     * @return
     */
    public static boolean isJson(String json) {
        JsonParser jsonParser = new JsonParser();
        // True only for a top-level object; arrays and primitives give false, and text the parser
        // cannot read throws rather than returning false.
        return jsonParser.parse(json).isJsonObject();
    }

    public static boolean isJsonArray(String json) {
        JsonParser jsonParser = new JsonParser();
        return jsonParser.parse(json).isJsonArray();
    }
    
    public static Gson getGson() {
    	return gson;
    }
}
