/*
 * Web view that exposes a PkJavascript object to page script under the name appAndroid. Its
 * sendCallPkInvite forwards the room id to the set PkWebViewJsInterfaceListener, or drops it when
 * none is set.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import cn.v6.sixrooms.v6library.widget.BaseWebView;

/**
 * The PK page (PkWebviewDialog): its script (appAndroid.sendCallPkInvite) invites a room to PK.
 */
public class LivePKWebview extends BaseWebView {

    private PkWebViewJsInterfaceListener pkWebViewListener;

    public LivePKWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new PkJavascript(), "appAndroid");
    }

    public void setPkWebViewListener(PkWebViewJsInterfaceListener listener) {
        this.pkWebViewListener = listener;
    }

    public void initLoadUrl(String url) {
        loadUrl(url);
    }

    private final class PkJavascript {
        @JavascriptInterface
        public void sendCallPkInvite(String rid) {
            if (pkWebViewListener != null) {
                pkWebViewListener.sendCallPkInvite(rid);
            }
        }
    }
}
