/*
 * Forwards a Retrofit result for the lottery user lookup unchanged to the request's callback: the
 * bean on success, the throwable on failure, and the server's flag and content on refusal.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.LotteryUserInfoBean;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;

/**
 * The user found by room number, handed to the request's callback.
 */
final class LotteryUserInfoCallback implements RetrofitCallBack<LotteryUserInfoBean> {

    private final LotteryGetUserInfoRequest request;

    LotteryUserInfoCallback(LotteryGetUserInfoRequest request) {
        this.request = request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSucceed(LotteryUserInfoBean content) {
        // The bean is passed on as is, without any check.
        request.callback.onSucceed(content);
    }

    @Override
    public void error(Throwable throwable) {
        request.callback.error(throwable);
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        request.callback.handleErrorInfo(flag, content);
    }
}
