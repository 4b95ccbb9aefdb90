/*
 * Sends the current fans-rank answer through FansListCallback.deliver, so it is parsed exactly
 * like the full list; transport errors go to onSystemError.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.v6library.network.RequestCallBack;

/**
 * The current fans rank's answer, handed to the request's callback.
 */
final class NowFansCallback implements RequestCallBack {

    private final FanslistRequest request;

    NowFansCallback(FanslistRequest request) {
        this.request = request;
    }

    @Override
    public void onSucceed(String content) {
        FansListCallback.deliver(request, content);
    }

    @Override
    public void error(Throwable e) {
        request.callback.onSystemError(e);
    }
}
