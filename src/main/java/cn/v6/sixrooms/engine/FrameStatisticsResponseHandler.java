/*
 * Reports the frame-statistics request on the main thread. Only the "fail" marker counts as an
 * error. Any other reply is treated as success, including one with an error flag or one that is
 * not JSON.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Tells the engine's callback whether the frame statistics were taken.
 */
class FrameStatisticsResponseHandler extends Handler {

    private final FrameStatisticsEngine engine;

    FrameStatisticsResponseHandler(FrameStatisticsEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        if ("fail".equals(msg.getData().getString("result"))) {
            engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
        } else {
            engine.callBack.success();
        }
    }
}
