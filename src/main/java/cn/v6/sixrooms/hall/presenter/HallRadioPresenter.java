/*
 * Requests radio host lists through two HallRadioEngine instances, each created on first use. One
 * lists hosts by cid and the other searches by keyword, and each is bound to its own callback
 * wrapping this presenter. Loading is shown only for the first page of a listing, and only when
 * the caller asks for it.
 */
package cn.v6.sixrooms.hall.presenter;

import cn.v6.sixrooms.hall.engine.HallRadioEngine;
import cn.v6.sixrooms.interfaces.V6Viewable;

public class HallRadioPresenter {
    V6Viewable view;
    private HallRadioEngine engine;
    private HallRadioEngine searchEngine;
    public HallRadioPresenter(V6Viewable view) {
        this.view = view;
    }

    /**
     * page only decides whether loading is shown, because the engine receives just cid. For
     * example, page 2 sends the same request as page 1 but shows no loading.
     */
    public void getHosts(String cid, int page, boolean showLoadingDialog) {
        if (view != null && page == 1 && showLoadingDialog) {
            view.showLoading();
        }
        if (engine == null) {
            engine = new HallRadioEngine(new HallRadioCallback(this));
        }
        engine.getHosts(cid);
    }

    public void getHosts(String cid, String keyword) {
        // The search overload keeps its own engine, so its results always reach the search callback.
        if (searchEngine == null) {
            searchEngine = new HallRadioEngine(new HallRadioSearchCallback(this));
        }
        searchEngine.getHosts(cid, keyword);
    }

}
