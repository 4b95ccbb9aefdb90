/*
 * Delivers a checkpoint wait message to CheckpointListener.onCheckpointInit as a plain String,
 * after the inherited callback step.
 */
package cn.v6.sixrooms.socket.chatreceiver.checkpoint;

import cn.v6.sixrooms.socket.chat.CheckpointListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;

/**
 * No parser is overridden, so the String content comes from the inherited message-to-bean step.
 */
public class CheckpointWaitManager extends CommonMessageBeanManager<String, CheckpointListener> {

    @Override
    public void processCallBack(String content, CheckpointListener checkpointListener) {
        super.processCallBack(content, checkpointListener);
        checkpointListener.onCheckpointInit(content);
    }


}
