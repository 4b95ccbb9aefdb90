/*
 * Retrofit callback that passes a fetched card count straight to
 * CheckpointActivity.updateCardNumber.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.CheckpointCardNumBean;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * The user's answer cards, asked with each status.
 */
final class GetCardCallback implements RetrofitCallBack<CheckpointCardNumBean> {

    private final CheckpointActivity activity;

    GetCardCallback(CheckpointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(CheckpointCardNumBean cardNumBean) {
        activity.updateCardNumber(cardNumBean);
    }

    /**
     * A network failure is dropped without a message, so the card count on screen stays as it was.
     */
    @Override
    public void error(Throwable throwable) {
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        // A server refusal shows the server's own content text as a toast.
        ToastUtils.showToast(content);
    }
}
