/*
 * A Gson deserializer seeded with an object. For a JSON object, it parses the element into a fresh
 * instance of the held object's class and keeps that instance; for any other element, it returns
 * the held object unchanged.
 */
package cn.v6.sixrooms.v6library.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**静态解析与动态解析
 * 
  * @ClassName: JsonObjectDeserializer 
  * @Description: 对象静态解析与动态解析
  * @param <V>
 */
@SuppressWarnings("rawtypes")
public class JsonObjectDeserializer<V> implements JsonDeserializer {
	private Object mObject;

	public JsonObjectDeserializer(Object obj) {
		// The seed object sets the class that later parses use, and it serves as the fallback
		// result.
		this.mObject = obj;
	}

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Without a seed object there is no class to parse into, so every call throws
		// `NullPointerException`.
		if (mObject == null) {
			throw new NullPointerException();
		}

		if (json.isJsonObject()) {
			// The result replaces `mObject`, so after one object parse, a later non-object element
			// returns that earlier result.
			mObject = JsonParseUtils.json2Obj(json.toString(), mObject.getClass());
		}

		return mObject;
	}
}
