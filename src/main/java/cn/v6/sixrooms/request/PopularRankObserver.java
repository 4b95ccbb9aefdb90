/*
 * Unwraps the HttpContentBean and hands its content to the request's callBack.result. Server
 * refusals and system errors are written to the log under the class name's tag and never reach the
 * callback, so the caller gets no signal when the request fails.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.PopularRankBean;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;
import cn.v6.sixrooms.v6library.network.BaseObserver;
import cn.v6.sixrooms.v6library.utils.LogUtils;

/**
 * The anchor's popular rank arrived: the request's callback gets it; a failure is only logged.
 */
final class PopularRankObserver extends BaseObserver<HttpContentBean<PopularRankBean>> {

    private final PopularRankRequest request;

    PopularRankObserver(PopularRankRequest request) {
        this.request = request;
    }

    @Override
    public void onNext(HttpContentBean<PopularRankBean> bean) {
        request.callBack.result(bean.getContent());
    }

    @Override
    public void onServerError(String errorCode, String errorMsg) {
        LogUtils.e("PopularRankObserver", errorCode + " " + errorMsg);
    }

    @Override
    public void onSystemError(Throwable e) {
        LogUtils.e("PopularRankObserver", String.valueOf(e));
    }
}
