/*
 * Retrofit callback for the recommended anchors request. A non-null result goes to
 * RecommendAnchorView.setData and a null one is ignored. Both kinds of failure are only logged
 * under the RecommendAnchor tag, so the grid stays unchanged.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.RecommendAnchorUserInfo;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.utils.LogUtils;

/**
 * The anchors recommended after a live show ended fill the grid; a failure leaves it as it was.
 */
class RecommendAnchorRequestCallback implements RetrofitCallBack<RecommendAnchorUserInfo> {

    private static final String TAG = "RecommendAnchor";

    private final RecommendAnchorView view;

    RecommendAnchorRequestCallback(RecommendAnchorView view) {
        this.view = view;
    }

    @Override
    public void onSucceed(RecommendAnchorUserInfo content) {
        if (content != null) {
            view.setData(content);
        }
    }

    @Override
    public void error(Throwable throwable) {
        LogUtils.e(TAG, "recommendations: " + throwable);
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        LogUtils.e(TAG, "recommendations: " + flag + " " + content);
    }
}
