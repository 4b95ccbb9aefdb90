/*
 * A bridge object exposed to page JavaScript. Its @JavascriptInterface methods forward banner
 * requests (open overlay, open URL, open chest, resize) to the BannerJsCallBack given at
 * construction. Two of them also save per-event state in SharedPreferences. setEid and setPosition
 * fill fields that appSetWebViewDimension reads, so they should be called before the page reports
 * its size.
 */
package cn.v6.sixrooms.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.v6.sixrooms.v6library.base.DefaultWebviewJavascript;
import cn.v6.sixrooms.v6library.utils.SharedPreferencesUtils;

/**
 * Html暴露方法
 *
 */

public class ActiveWebviewJavascript extends DefaultWebviewJavascript {
    /**
     * Each prefix is joined with an event id to form a preference key, for example "H5_Height_" +
     * eid.
     */
    public static final String KEY_H5_HEIGHT = "H5_Height_";
    public static final String KEY_H5_STATUS = "H5_Status_";


    private int position;
    private String eid;

    public static final int MIN_HEIGHT = 64;
    public static final int MAX_HEIGHT = 180;
    private BannerJsCallBack bannerCallBack;

    public ActiveWebviewJavascript(Activity activity, OnWebviewUrlListener onWebviewUrlListener, BannerJsCallBack callBack) {
        super(activity, onWebviewUrlListener);


        this.bannerCallBack = callBack;

    }

    @JavascriptInterface
    public void appOpenEventOverlay(String url) {

        // Each forwarding method does nothing when the constructor got a null callback.
        if (bannerCallBack == null) {
            return;
        }
        bannerCallBack.appOpenEventOverlay(url);
    }

    @JavascriptInterface
    @Override
    public void appOpenURL(String url) {
        if (bannerCallBack == null) {
            return;
        }
        bannerCallBack.appOpenUrl(url);
    }

    @JavascriptInterface
    public void appIfWindowIsExtended(String eid, boolean isExtended) {
        if (TextUtils.isEmpty(eid)) {
            return;
        }
        // Empty or null ids are skipped above, so every stored key has an id after the
        // "H5_Status_" prefix.
        SharedPreferencesUtils.put(KEY_H5_STATUS + eid, isExtended);
    }

    @JavascriptInterface
    public void appOpenChest(String id) {
        if (bannerCallBack == null) {
            return;
        }
        bannerCallBack.appOpenChest(id);
    }


    public void setPosition(int pos) {

        this.position = pos;
    }

    public void setEid(String eid) {
        this.eid = eid;

    }

    @JavascriptInterface
    public void appSetWebViewDimension(int width, int height) {

        // The key uses the eid field set by setEid, not a value from the page. The height is saved
        // even when no callback is set.
        SharedPreferencesUtils.put(KEY_H5_HEIGHT + eid, height);
        if (bannerCallBack != null) {
            // The stored position goes with the size so the receiver can tell which banner to
            // resize.
            bannerCallBack.changeSize(position, width, height);
        }


    }


}
