/*
 * Handles a revive-card reply by posting it straight on through CheckpointManager.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import cn.v6.sixrooms.bean.CheckpointCardBean;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * A question's result arrived: the quiz screen shows it.
 */
final class ResultCallback implements RetrofitCallBack<CheckpointCardBean> {

    private final CheckpointManager manager;

    ResultCallback(CheckpointManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSucceed(CheckpointCardBean card) {
        // Posted under the same id the answer event fetches with and, unlike QuestionCallback,
        // without checking the manager's activity.
        CheckpointManager.postEvent("1807", card);
    }

    @Override
    public void error(Throwable throwable) {
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        ToastUtils.showToast(content);
    }
}
