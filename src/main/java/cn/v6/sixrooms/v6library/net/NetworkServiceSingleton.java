package cn.v6.sixrooms.v6library.net;

import android.os.Handler;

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
}
