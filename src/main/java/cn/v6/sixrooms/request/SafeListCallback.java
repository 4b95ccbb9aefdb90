/*
 * Observes the guarded-rooms request and reports to the request's callback. The bean's inner
 * Content becomes a ResultInfo, server errors go to handleErrorInfo and system errors go to error.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.GuardListBean;
import cn.v6.sixrooms.hall.ResultInfo;
import cn.v6.sixrooms.v6library.network.BaseObserver;

/**
 * Hands the guarded rooms, with their rule text, or the error, to the request's callback.
 */
class SafeListCallback extends BaseObserver<GuardListBean> {

    private final MyGuardRequest request;

    SafeListCallback(MyGuardRequest request) {
        this.request = request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(GuardListBean bean) {
        GuardListBean.Content content = bean.getContent();
        // Rule text plus the same list twice, as ManageListCallBack does for managed rooms.
        request.callback.onSucceed(new ResultInfo<>(content.getRule(), content.getList(), content.getList()));
    }

    @Override
    public void onServerError(String errorCode, String errorMsg) {
        request.callback.handleErrorInfo(errorCode, errorMsg);
    }

    @Override
    public void onSystemError(Throwable e) {
        request.callback.error(e);
    }
}
