/*
 * Implements the socket receiver interface directly rather than the message bean base class, so
 * parsing and delivery happen in one method.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.IndexrectopInitBean;
import cn.v6.sixrooms.listener.IndexrectopListener;
import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexrectopManager implements SocketReceiverable<IndexrectopListener> {
    @Override
    public void processMessageBean(JSONObject jsonObject, int operation, IndexrectopListener indexrectopListener) throws JSONException {
        // The listener is called only when content is non-empty and passes the JSON check;
        // otherwise the message is ignored without error.
        String content = jsonObject.optString("content");
        if(!TextUtils.isEmpty(content)&&JsonParseUtils.isJson(content)){
            IndexrectopInitBean indexrectopBean = JsonParseUtils.json2Obj(content, IndexrectopInitBean.class);
            indexrectopListener.onIndexrectop(indexrectopBean);
        }
    }
}
