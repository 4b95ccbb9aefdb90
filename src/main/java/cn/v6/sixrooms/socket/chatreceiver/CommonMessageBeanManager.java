/*
 * Base for socket receivers that parse a JSON message once and then pass that same result to each
 * listener in the list.
 */
package cn.v6.sixrooms.socket.chatreceiver;

import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonMessageBeanManager<T, V> implements SocketReceiverable<List<V>> {
	
	@Override
	public void processMessageBean(JSONObject jsonObject, int mode, List<V> socketCallBackList) throws JSONException {
		// The message is parsed once, before the loop, so all callbacks share one bean; an empty
		// list still parses.
		T messageBean = onProcessMessageBean(jsonObject, mode);
		for (V socketCallBack : socketCallBackList) {
			processCallBack(messageBean, socketCallBack);
		}
	}

	public T onProcessMessageBean(JSONObject jsonObject, int mode) throws JSONException {
		return null;
	}
	
	public void processCallBack(T messageBean, V socketCallBack) {
		
	}
}
