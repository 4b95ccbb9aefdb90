/*
 * Requests the banner list for a given box type through the shared index URL and hands the result
 * to a BannerResponseCallback holding this engine.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.BannerBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.network.SimpleCancleableImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerEngine {

    /**
     * Set through setCallBack before getBanner so the response handler can reach it through the
     * engine.
     */
    SimpleCancleableImpl<List<BannerBean>> callBack;

    public void setCallBack(SimpleCancleableImpl<List<BannerBean>> callBack) {
        this.callBack = callBack;
    }

    public void getBanner(int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("padapi", "coop-mobile-getBoxBannerList.php");
        // The type number is sent as a string, and the padapi value selects the banner endpoint
        // behind the common base URL.
        params.put("type", String.valueOf(type));
        params.put("av", "1");
        RequestHelper.getInstance().sendGetRequestOnMain(new BannerResponseCallback(this), UrlStrs.URL_INDEX_INFO, params);
    }
}
