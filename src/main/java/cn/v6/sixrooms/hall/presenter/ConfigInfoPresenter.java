/*
 * Asks a ConfigInfoEngine for config data and shows the view's loading state first. The engine is
 * created on the first call and reused, and its results come back through a ConfigInfoCallback
 * built around this presenter.
 */
package cn.v6.sixrooms.hall.presenter;

import cn.v6.sixrooms.hall.engine.ConfigInfoEngine;
import cn.v6.sixrooms.interfaces.V6Viewable;

public class ConfigInfoPresenter {
    V6Viewable view;
    private ConfigInfoEngine engine;

    public ConfigInfoPresenter(V6Viewable view) {
        this.view = view;
    }

    public void getHosts() {
        // A null view only skips the loading indicator; the request is still sent.
        if (view != null) {
            view.showLoading();
        }
        if (engine == null) {
            engine = new ConfigInfoEngine(new ConfigInfoCallback(this));
        }
        engine.getConfig();
    }

}
