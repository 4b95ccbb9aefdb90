/*
 * Requests nearby hosts for a category through one HostsLocationEngine, created on first use,
 * whose callback wraps this presenter. Loading is shown only for a first page when the caller
 * wants the dialog.
 */
package cn.v6.sixrooms.hall.presenter;

import cn.v6.sixrooms.hall.engine.HostsLocationEngine;
import cn.v6.sixrooms.interfaces.V6Viewable;

public class HostsLocationPresenter {
    V6Viewable view;
    private HostsLocationEngine engine;

    public HostsLocationPresenter(V6Viewable view) {
        this.view = view;
    }

    public void getHosts(String cid, int page, String getnear, boolean showLoadingDialog) {
        if (view != null && page == 1 && showLoadingDialog) {
            view.showLoading();
        }
        if (engine == null) {
            engine = new HostsLocationEngine(new HostsLocationCallback(this));
        }
        // The page number is sent as text, so page 3 becomes "3".
        engine.getNearbyHosts(cid, getnear, String.valueOf(page));
    }

}
