/*
 * Requests host lists through two HostsEngine instances, each created on first use and bound to
 * its own callback wrapping this presenter. One lists hosts by cid and the other searches by
 * keyword. Loading is shown only for a first-page listing when the caller asks for it.
 */
package cn.v6.sixrooms.hall.presenter;

import cn.v6.sixrooms.hall.engine.HostsEngine;
import cn.v6.sixrooms.interfaces.V6Viewable;

public class HostsPresenter {
    V6Viewable view;
    private HostsEngine engine;
    private HostsEngine searchEngine;
    public HostsPresenter(V6Viewable view) {
        this.view = view;
    }

    /**
     * page only decides whether loading is shown; the engine gets just cid, so page 2 sends the
     * same request as page 1.
     */
    public void getHosts(String cid, int page, boolean showLoadingDialog) {
        if (view != null && page == 1 && showLoadingDialog) {
            view.showLoading();
        }
        if (engine == null) {
            engine = new HostsEngine(new HostsCallback(this));
        }
        engine.getHosts(cid);
    }

    public void getHosts(String keyword) {
        // This uses its own engine, separate from the other overload, so results always go to
        // HostsSearchCallback.
        if (searchEngine == null) {
            searchEngine = new HostsEngine(new HostsSearchCallback(this));
        }
        // Search passes an empty string as cid, so only the keyword varies between search
        // requests.
        searchEngine.getHosts("", keyword);
    }

}
