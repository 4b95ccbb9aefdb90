/*
 * Whatever thread runs it, every outcome reaches the callback only through engine.handler. The
 * flag is read first. On success, content is split by AllLiveEngine.parseLiveItems into the list
 * named by type and recList, both tagged with the same recid and module. The per-type counts are
 * written into the engine, and only the followed list is cached in allDatas under module.
 */
package cn.v6.sixrooms.engine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Parses the followed-rooms reply off the main thread: the followed live rooms (roomList, or the
 * list named by type) and the recommended ones (recList), in rows of two, and the room counts per
 * type. The callback hears the result on the engine's thread; the whole list comes in one reply.
 */
class LiveInfoParseRunnable implements Runnable {

    private final AllLiveEngine engine;
    private final String content;
    private final String module;
    private final String pageId;
    private final AllLiveEngine.OnLiveInfoCallBack callBack;
    private final String type;

    LiveInfoParseRunnable(AllLiveEngine engine, String content, String module, String pageId,
                          AllLiveEngine.OnLiveInfoCallBack callBack, String type) {
        this.engine = engine;
        this.content = content;
        this.module = module;
        this.pageId = pageId;
        this.callBack = callBack;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            JSONObject reply = new JSONObject(content);
            // Final because the lambda posted below captures it.
            final String flag = reply.getString("flag");
            if (!"001".equals(flag)) {
                final String message = reply.optString("content");
                engine.handler.post(() -> callBack.handlerResultInfo(flag, message));
                return;
            }
            JSONObject object = reply.getJSONObject("content");
            String recid = object.optString("recid");
            final List<WrapperBean> followed = AllLiveEngine.parseLiveItems(object, type, recid, module);
            final List<WrapperBean> recommended = AllLiveEngine.parseLiveItems(object, "recList", recid, module);
            // parseTypeCounts and the allDatas write run on this thread, not the handler's, before
            // anything is posted.
            AllLiveEngine.parseTypeCounts(engine, object);
            engine.allDatas.put(module, followed);
            // setViewAtLast runs right after success in the same posted block, so the view is
            // positioned after the new lists are delivered.
            engine.handler.post(() -> {
                callBack.success(followed, recommended, module, pageId);
                callBack.setViewAtLast();
            });
        } catch (JSONException | NumberFormatException e) {
            engine.handler.post(() -> callBack.failed(CommonInts.JSON_PARSE_ERROE));
        }
    }
}
