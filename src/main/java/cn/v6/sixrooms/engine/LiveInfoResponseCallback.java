/*
 * Main-thread handler for the followed-rooms request. It parses nothing itself. It reads "result"
 * and "tag" from the message bundle and passes them to AllLiveEngine.handleResult, together with
 * the page id, callback and list type it was built with.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the followed-rooms reply, tagged with its module, on to AllLiveEngine.handleResult.
 */
class LiveInfoResponseCallback extends Handler {

    private final AllLiveEngine engine;
    private final String pageId;
    private final AllLiveEngine.OnLiveInfoCallBack callBack;
    private final String type;

    LiveInfoResponseCallback(AllLiveEngine engine, String pageId, AllLiveEngine.OnLiveInfoCallBack callBack, String type) {
        super(Looper.getMainLooper());
        this.engine = engine;
        this.pageId = pageId;
        this.callBack = callBack;
        this.type = type;
    }

    @Override
    public void handleMessage(Message msg) {
        AllLiveEngine.handleResult(engine, pageId, callBack, msg.getData().getString("result"),
                msg.getData().getString("tag"), type);
    }
}
