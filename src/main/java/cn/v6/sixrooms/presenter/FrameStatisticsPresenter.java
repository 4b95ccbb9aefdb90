/*
 * Gathers key-value pairs from the player as they come, keeping only the last value for each key.
 * onActivityDestrory sends the five named values in one request and then clears them, so a second
 * call sends nothing. A failed send is only logged and a successful one is ignored.
 */
package cn.v6.sixrooms.presenter;

import java.util.HashMap;
import java.util.Map;

import cn.v6.sixrooms.engine.FrameStatisticsEngine;
import cn.v6.sixrooms.v6library.utils.LogUtils;

/**
 * Collects the player's frame statistics under the engine's names (d, t, f, w, u) and reports them
 * once, when the player's screen is destroyed.
 */
public class FrameStatisticsPresenter {

    private static final String TAG = FrameStatisticsPresenter.class.getSimpleName();
    private final Map<String, String> parameters = new HashMap<>();
    private final FrameStatisticsEngine engine = new FrameStatisticsEngine(new FrameStatisticsEngine.CallBack() {
        @Override
        public void success() {
        }

        @Override
        public void error(int errorCode) {
            LogUtils.e(TAG, "frame statistics not sent: " + errorCode);
        }
    });

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void onActivityDestrory() {
        if (!parameters.isEmpty()) {
            // A key that was never set is sent as null, and stored keys other than these five are
            // not sent.
            engine.sendFrameStatistics(parameters.get("d"), parameters.get("t"), parameters.get("f"),
                    parameters.get("w"), parameters.get("u"));
            parameters.clear();
        }
    }
}
