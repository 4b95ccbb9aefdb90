/*
 * Parses a checkpoint timing message into a CheckpointTimeBean and forwards it to a
 * CheckpointListener's time hook.
 */
package cn.v6.sixrooms.socket.chatreceiver.checkpoint;

import cn.v6.sixrooms.bean.CheckpointTimeBean;
import cn.v6.sixrooms.socket.chat.CheckpointListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckpointTimeManager extends CommonMessageBeanManager<CheckpointTimeBean, CheckpointListener> {
    /**
     * Conversion is left entirely to the shared formatter, which receives the operation code and
     * the target bean class; any JSONException reaches the caller.
     */
    @Override
    public CheckpointTimeBean onProcessMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        return JsonFormatUtils.formatMessageBean(jsonObject, operation, CheckpointTimeBean.class);
    }

    /**
     * Calls the inherited callback first, so its handling precedes onCheckpointTime.
     */
    @Override
    public void processCallBack(CheckpointTimeBean checkpointTimeBean, CheckpointListener checkpointListener) {
        super.processCallBack(checkpointTimeBean, checkpointListener);
        checkpointListener.onCheckpointTime(checkpointTimeBean);
    }
}
