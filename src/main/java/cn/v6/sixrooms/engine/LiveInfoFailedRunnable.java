/*
 * Reports a failed followed-rooms request. run calls the callback's failed with NET_CONNECT_ERROE
 * on whatever thread runs it.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Tells the callback the request failed.
 */
class LiveInfoFailedRunnable implements Runnable {

    private final AllLiveEngine engine;
    private final AllLiveEngine.OnLiveInfoCallBack callBack;

    LiveInfoFailedRunnable(AllLiveEngine engine, AllLiveEngine.OnLiveInfoCallBack callBack) {
        this.engine = engine;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.failed(CommonInts.NET_CONNECT_ERROE);
    }
}
