/*
 * Turns a checkpoint question socket message into a CheckpointQuestionBean and hands it to a
 * CheckpointListener. Parsing happens in onProcessMessageBean, which delegates to the generic
 * formatter with the operation code; delivery happens in processCallBack.
 */
package cn.v6.sixrooms.socket.chatreceiver.checkpoint;

import cn.v6.sixrooms.bean.CheckpointQuestionBean;
import cn.v6.sixrooms.socket.chat.CheckpointListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckpointQuestionManager extends CommonMessageBeanManager<CheckpointQuestionBean, CheckpointListener> {
    @Override
    public CheckpointQuestionBean onProcessMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        return JsonFormatUtils.formatMessageBean(jsonObject, operation, CheckpointQuestionBean.class);
    }

    /**
     * The base class's callback handling runs first, then the listener's question hook receives
     * the same bean.
     */
    @Override
    public void processCallBack(CheckpointQuestionBean checkpointQuestionBean, CheckpointListener checkpointListener) {
        super.processCallBack(checkpointQuestionBean, checkpointListener);
        checkpointListener.onCheckpointQuestion(checkpointQuestionBean);
    }


}
