/*
 * Parses a checkpoint result message into a CheckpointResultBean through the shared JSON formatter
 * and delivers it to a CheckpointListener as an answer event, after the inherited callback step.
 */
package cn.v6.sixrooms.socket.chatreceiver.checkpoint;

import cn.v6.sixrooms.bean.CheckpointResultBean;
import cn.v6.sixrooms.socket.chat.CheckpointListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckpointResultManager extends CommonMessageBeanManager<CheckpointResultBean, CheckpointListener> {

    /**
     * The operation code is passed to the formatter alongside the JSON, and a JSONException from
     * it propagates to the caller.
     */
    @Override
    public CheckpointResultBean onProcessMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        return JsonFormatUtils.formatMessageBean(jsonObject, operation, CheckpointResultBean.class);

    }

    @Override
    public void processCallBack(CheckpointResultBean checkpointResultBean, CheckpointListener checkpointListener) {
        super.processCallBack(checkpointResultBean, checkpointListener);
        checkpointListener.onCheckpointAnswer(checkpointResultBean);
    }
}
