/*
 * Thin front over NetworkServiceSingleton2. The Handler overloads pass straight through, while the
 * HttpCallBack overloads first wrap the callback in a main-thread Handler through toHandler. The
 * shared instance holds no state of its own.
 */
package cn.v6.sixrooms.v6library.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import cn.v6.sixrooms.NameValuePair;

/**
 * The module's asynchronous request service: each call runs on a pool and ends in one message to
 * the handler, whose data holds "result" (the reply body, or "fail").
 */
public class NetworkServiceSingleton {

    private static final NetworkServiceSingleton sInstance = new NetworkServiceSingleton();

    public static NetworkServiceSingleton createInstance() {
        return sInstance;
    }

    /** An empty params string sends a GET, any other a POST. */
    public void sendAsyncRequest(Handler handler, String url, String params) {
        NetworkServiceSingleton2.createInstance().sendAsyncRequest(handler, url, params);
    }

    /** An empty list sends a GET, any other a POST of the pairs. */
    public void sendAsyncRequest(Handler handler, String url, List<NameValuePair> params) {
        NetworkServiceSingleton2.createInstance().sendAsyncRequest(handler, url, params);
    }

    /** As above; the message data also holds "tag" = name. */
    public void sendAsyncRequest(Handler handler, String url, List<NameValuePair> params, String name) {
        NetworkServiceSingleton2.createInstance().sendAsyncRequest(handler, url, params, name);
    }

    /** As above, the reply handed to the callback; a failed request is error "1006". */
    public void sendAsyncRequest(HttpCallBack callBack, String url, List<NameValuePair> params) {
        NetworkServiceSingleton2.createInstance().sendAsyncRequest(toHandler(callBack), url, params);
    }

    /** A POST whose reply headers come along (a passport form). */
    public void sendAsyncRequestNeedHeaders(HttpCallBack callBack, String url, List<NameValuePair> params) {
        // toHandler reads only "result" from the message, so any other data it carries, headers
        // included, never reaches the HttpCallBack.
        NetworkServiceSingleton2.createInstance().sendAsyncRequestNeedHeaders(toHandler(callBack), url, params);
    }

    /**
     * The Handler is built on the main looper, so the callback runs on the main thread whichever
     * thread sends the message. A missing "result" and the literal "fail" both become
     * error("1006", "fail"). Any other string, even an empty one, goes to result.
     */
    private static Handler toHandler(final HttpCallBack callBack) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if (result == null || "fail".equals(result)) {
                    callBack.error("1006", "fail");
                } else {
                    callBack.result(result);
                }
            }
        };
    }
}
