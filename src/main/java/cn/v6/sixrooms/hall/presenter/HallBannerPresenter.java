/*
 * Fetches banner data for a channel through one HallBannerEngine, created on the first request and
 * reused. Its HallBannerCallback2 is given this presenter, and the stored IBannerCallBack is the
 * listener supplied by the caller.
 */
package cn.v6.sixrooms.hall.presenter;

import cn.v6.sixrooms.hall.engine.HallBannerEngine;
import cn.v6.sixrooms.interfaces.IBannerCallBack;

public class HallBannerPresenter {
    IBannerCallBack callback;
    private HallBannerEngine engine;

    public HallBannerPresenter(IBannerCallBack callback) {
        this.callback = callback;
    }

    /**
     * No loading indicator is shown here; the call only sends the request.
     */
    public void getHosts(String channel) {
        if (engine == null) {
            engine = new HallBannerEngine(new HallBannerCallback2(this));
        }
        engine.getBanner(channel);
    }

}
