/*
 * Object given to a page shown in WebFragment, tied to the owner that supplies the WebView, host
 * activity and fragment. Its static appendParameter adds the install id and web style to the URLs
 * it loads.
 */
package com.draralio.sdk.uibase.ui.web;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSUdid;

/**
 * The object a page of WebFragment reaches as "YlJsBridge", bound to the fragment that shows the
 * page.
 */
public class JsBridge {
    private final JsBridgeOwner mOwner;

    public interface JsBridgeOwner {
        WebView getWebView();

        Activity getHostActivity();

        Fragment getFragment();
    }

    public JsBridge(JsBridgeOwner owner, WebView webView) {
        mOwner = owner;
    }

    /**
     * Adds the install id and the host's web style to a page URL.
     */
    public static String appendParameter(String url) {
        // Null or empty URLs are returned as they are, with no parameters added.
        if (TextUtils.isEmpty(url)) return url;
        // The parameters are appended after any existing query. A key the URL already carries is
        // added a second time and not replaced.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("udid", FSUdid.getInstance().getUdid())
                .appendQueryParameter("web_style", String.valueOf(FSDevice.Client.getWebStyle()))
                .build().toString();
    }
}
