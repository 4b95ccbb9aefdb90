/*
 * Handles the reply to a question fetch on CheckpointManager; the type id given at creation tells
 * the screen which event the reply answers.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * A question arrived: the quiz screen shows it.
 */
final class QuestionCallback implements RetrofitCallBack<CheckpointDetailBean> {

    private final CheckpointManager manager;
    private final String socketTypeId;

    QuestionCallback(CheckpointManager manager, String socketTypeId) {
        this.manager = manager;
        this.socketTypeId = socketTypeId;
    }

    @Override
    public void onSucceed(CheckpointDetailBean detail) {
        // A reply that arrives after the manager's activity is gone is dropped.
        if (manager.activity == null) {
            return;
        }
        // Stored first, because showCheckpoint is given only the type id.
        manager.checkpointDetail = detail;
        manager.showCheckpoint(socketTypeId);
    }

    @Override
    public void error(Throwable throwable) {
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        // The server's error text is shown as a toast, and nothing else changes.
        ToastUtils.showToast(content);
    }
}
