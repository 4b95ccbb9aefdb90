/*
 * Base for per-message-type handlers. The socket layer calls the three-argument
 * processMessageBean, which parses the JSON once through the two-argument overload and then feeds
 * that same bean to each callback in list order.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个具体的消息bean类型，对应一个处理类，减少代码结构
 * <p/>
 * 处理单个消息bean
 */
@Deprecated
public abstract class MessageBeanManager<T>
        implements SocketReceiverable<List<ChatMsgSocketCallBack>> {

    @Override
    public void processMessageBean(JSONObject contentJson, int typeId, List<ChatMsgSocketCallBack> callbacks) throws JSONException {
        T messageBean = processMessageBean(contentJson, typeId);
        for (ChatMsgSocketCallBack callback : callbacks) {
            processCallBack(messageBean, callback);
        }
    }

    /**
     * The default returns null. Subclasses override it to parse the message, and a subclass that
     * does not override it passes null to processCallBack.
     */
    public T processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        return null;
    }

    public void processCallBack(T messageBean,
                                   ChatMsgSocketCallBack callback) {

    }

}
