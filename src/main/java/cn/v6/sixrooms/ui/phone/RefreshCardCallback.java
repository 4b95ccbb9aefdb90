/*
 * Works like the card fetch made with each status, but confirms a refresh the user asked for with
 * a toast.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.CheckpointCardNumBean;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * The user's answer cards, refreshed on request.
 */
final class RefreshCardCallback implements RetrofitCallBack<CheckpointCardNumBean> {

    private final CheckpointActivity activity;

    RefreshCardCallback(CheckpointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(CheckpointCardNumBean cardNumBean) {
        // The count is updated before the toast, so the screen already shows the new number.
        activity.updateCardNumber(cardNumBean);
        ToastUtils.showToast(activity.getString(cn.v6.sixrooms.R.string.checkpoint_card_refreshed));
    }

    @Override
    public void error(Throwable throwable) {
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        // Server refusals show the server's content text as a toast.
        ToastUtils.showToast(content);
    }
}
