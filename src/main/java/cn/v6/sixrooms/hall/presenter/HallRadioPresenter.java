package cn.v6.sixrooms.hall.presenter;

import cn.v6.sixrooms.hall.engine.HallRadioEngine;
import cn.v6.sixrooms.interfaces.V6Viewable;

public class HallRadioPresenter {
    V6Viewable view;
    private HallRadioEngine engine;
    public HallRadioPresenter(V6Viewable v1) {
        view = v1;
    }

    public void getHosts(String cid, int page, boolean showLoadingDialog) {
        // A loading view is shown only for the first page, and only when the caller asks for it.
        if (view != null && page == 1 && showLoadingDialog) {
            view.showLoading();
        }
        if (engine == null) {
            engine = new HallRadioEngine(new HallRadioCallback(this));
        }
        engine.getHosts(cid);
    }

    public void getHosts(String cid, String keyword) {
        // Both overloads share one engine, so whichever overload runs first fixes the callback for
        // all later calls.
        if (engine == null) {
            engine = new HallRadioEngine(new HallRadioSearchCallback(this));
        }
        engine.getHosts(cid, keyword);
    }

}
