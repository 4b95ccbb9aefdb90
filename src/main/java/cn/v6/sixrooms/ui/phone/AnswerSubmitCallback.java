/*
 * A Retrofit callback for a checkpoint answer: success and thrown errors produce nothing visible,
 * and only a server error's content text is shown as a toast.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.CheckpointAnswerBean;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * The answer was taken; a refusal is shown.
 */
final class AnswerSubmitCallback implements RetrofitCallBack<CheckpointAnswerBean> {

    private final CheckpointActivity activity;

    AnswerSubmitCallback(CheckpointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(CheckpointAnswerBean answer) {
    }

    @Override
    public void error(Throwable throwable) {
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        // The content string is shown as it came, whatever the flag.
        ToastUtils.showToast(content);
    }
}
