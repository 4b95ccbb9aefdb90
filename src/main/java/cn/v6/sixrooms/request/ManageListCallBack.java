/*
 * Adapts the managed-rooms reply to a ResultInfo for the request's callBack; errors and server
 * refusals pass through untouched.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.ManageListBean;
import cn.v6.sixrooms.hall.ResultInfo;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;

/**
 * Hands the managed rooms, with their rule text, or the error, to the request's callback.
 */
class ManageListCallBack implements RetrofitCallBack<ManageListBean> {

    private final MyManageRequest request;

    ManageListCallBack(MyManageRequest request) {
        this.request = request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSucceed(ManageListBean content) {
        // The bean's rule text and list go into a new ResultInfo, with the same list filling both
        // of its list arguments.
        request.callBack.onSucceed(new ResultInfo<>(content.getRule(), content.getList(), content.getList()));
    }

    @Override
    public void error(Throwable throwable) {
        request.callBack.error(throwable);
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        request.callBack.handleErrorInfo(flag, content);
    }
}
