/*
 * Wraps a WebView for in-app H5 pages. It sets an encrypted app-info user agent, turns caching
 * off, installs its own page and chrome clients, and exposes a JavaScript bridge under the name
 * appAndroid. Pages load through setUrl, which records the address used both for host matching of
 * later link taps and for the load-finished callback. Socket messages from the app reach the page
 * only when the registered DefaultWebviewJavascript lists their type, either at once or after a
 * short delay, and they are delivered on the UI thread. JavaScript alerts are shown as native
 * dialogs built on the supplied Activity.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.v6.sixrooms.v6library.base.DefaultWebviewJavascript;
import cn.v6.sixrooms.v6library.base.SixRoomWebviewJavascript;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.socketcore.common.SocketUtil;
import cn.v6.sixrooms.v6library.utils.AppInfoUtils;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.widget.BaseWebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 自定义WebView
 */
public class SixRoomWebView extends BaseWebView {

    /**
     * 弹窗
     */
    private Dialog dialog;


    /**
     * 当前Url
     */
    private String currentUrl;

    /**
     * 加载监听
     */
    private OnSixRoomWebViewListener loadListener;
    /**
     * Created lazily on the first JavaScript alert with whatever activity is set at that moment,
     * then reused, so a later setActivity does not change the activity it was built with.
     */
    private DialogUtils dialogUtils;
    /**
     * Host for alert dialogs, set directly or taken from the listener given to the deprecated
     * bridge setter; onJsAlert reads it, so it must be set before a page raises an alert.
     */
    private Activity activity;
    /**
     * Only this bridge supplies the socket type ids used for filtering; the deprecated setter
     * leaves it null, and socket forwarding then sends nothing.
     */
    private DefaultWebviewJavascript defaultJavascript;
    private SixRoomWebviewJavascript sixRoomJavascript;

    public SixRoomWebView(Context context) {
        super(context);
    }

    public SixRoomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SixRoomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 需要单独设置的项目
     */
    @Override
    public void addSetting() {
        // setUrl reapplies this same encrypted app-info string for pages on the fixed domain.
        WebSettings webSettings = getSettings();
        webSettings.setUserAgentString(SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));

        // 设置 缓存模式
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置Web视图
        setWebViewClient(new PageClient());
        // Both clients are inner classes reading this view's fields (currentUrl, activity,
        // loadListener), so link handling and alerts depend on state set later through setUrl and
        // setActivity.
        setWebChromeClient(new ChromeClient());

    }


    /**
     * 设置H5事件方法
     *
     * @param defaultWebviewJavascript 方法
     */
    public void setJavascriptInterface(DefaultWebviewJavascript defaultWebviewJavascript) {
        this.defaultJavascript = defaultWebviewJavascript;
        // Kept as a field as well as registered, so the socket filters can read the type ids the
        // page registered through it.
        addJavascriptInterface(defaultWebviewJavascript, "appAndroid");
    }

    @Deprecated
    public void setJavascriptInterface(OnSixRoomWebviewJavascriptListener webviewJavascriptListener) {
        // The listener's activity becomes the host for alert dialogs, replacing any set earlier.
        this.activity = webviewJavascriptListener.getActivity();
        this.sixRoomJavascript = new SixRoomWebviewJavascript(webviewJavascriptListener);
        addJavascriptInterface(sixRoomJavascript, "appAndroid");
    }

    /**
     * 设置弹窗所用的Activity
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * 加载Url地址
     *
     * @param url
     */
    public void setUrl(String url) {
        // A null or empty url is ignored, leaving currentUrl and the current page unchanged.
        if (!TextUtils.isEmpty(url)) {
            // Recorded before loading so the host check in PageClient and the progress callback
            // both refer to this address.
            this.currentUrl = url;
            WebSettings webSettings = getSettings();
            //URL 包含该域名则换UA
            if (url.contains("live.example")) {
                webSettings.setUserAgentString(SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
            } else {
                webSettings.setUserAgentString(webSettings.getUserAgentString());
            }
            loadUrl(url);
        }
    }


    /**
     * @param socketType
     * @param socketMessage 过滤webview的监听，若为没有监听的，则不发送
     */
    public void filterSocketSendToWebview(int socketType, final String socketMessage) {
        if (defaultJavascript == null) {
            return;
        }
        if (defaultJavascript.getSocketTypeIds() == null) {
            return;
        }
        // Ids are kept as strings, so the int type is converted first; for example, type 101
        // matches only if "101" is in the list.
        if (defaultJavascript.getSocketTypeIds().contains(String.valueOf(socketType))) {
            sendSocketMessageToH5(socketMessage);
        }
    }

    public void setOnSixRoomWebViewListener(OnSixRoomWebViewListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 在UI线程给H5发送socket消息
     *
     * @param socketMessage
     */
    public void sendSocketMessageToH5(String socketMessage) {
        // WebView calls must run on the UI thread, so delivery always goes through the UI-thread
        // subscriber, whatever thread calls this.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new SocketMessageUiSubscriber(SixRoomWebView.this, socketMessage));
    }

    /**
     * @param socketType
     * @param socketMessage
     * @return 是否已安排延时发送
     * H5注册了该socket类型时，延时给H5发送消息
     */
    public boolean delaySendSocketMessageToH5(int socketType, final String socketMessage) {
        // Returns false without scheduling anything when there is no bridge, the list is null or
        // empty, or the type is not listed.
        if (defaultJavascript == null || defaultJavascript.getSocketTypeIds() == null
                || defaultJavascript.getSocketTypeIds().isEmpty()
                || !defaultJavascript.getSocketTypeIds().contains(String.valueOf(socketType))) {
            return false;
        }
        // The registration check happens now, not when the timer fires, so after the 500 ms wait
        // the message is sent on the main thread even if the list changed meanwhile.
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        sendSocketMessageToH5(socketMessage);
                    }
                });
        return true;
    }

    public List<String> getRegisterSocketIds() {
        // Returns null, not an empty list, when no DefaultWebviewJavascript was set.
        return defaultJavascript == null ? null : defaultJavascript.getSocketTypeIds();
    }


    /**
     * 处理弹窗
     */
    private final class ChromeClient extends WebChromeClient {

        @Override
        public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (dialogUtils == null) {
                dialogUtils = new DialogUtils(activity);
            }
            // The dialog is skipped while the activity is finishing, but the JavaScript result is
            // still confirmed below.
            if (!activity.isFinishing()) {
                dialog = dialogUtils.createDiaglog(message);
                dialog.show();
            }
            // Confirming lets the page's alert() call return; returning true tells the WebView not
            // to show its own dialog.
            result.confirm();
            return true;
        }

        @Override
        public final void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);

            // Reports currentUrl rather than the view's url, so pages reached through link taps
            // are still reported under the last setUrl address.
            if (100 == newProgress) {
                if (loadListener == null) {
                    return;
                }
                loadListener.onLoadingFinshUrl(webView, currentUrl);
            }
        }
    }


    /**
     * WebView 加载页面监听处理
     */
    final class PageClient extends WebViewClient {

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links whose host fails isTrustedUrl are handed to another app; returning true in
            // both branches keeps the WebView from loading them on its own.
            if (!isTrustedUrl(url)) {
                // 非本站页面交给外部应用打开，不在带有H5接口的webview中加载
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets the view's context start the activity even when that context
                    // is not an Activity; any failure, such as no app handling the link, is
                    // swallowed, and the tap does nothing.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (Exception ignored) {
                }
                return true;
            }
            //组件内跳转吧
            view.loadUrl(url); // 在当前的webview中跳转到新的url
            // Allowed links were just loaded into this same view, which keeps the JavaScript
            // bridge attached; returning true stops the WebView from loading them a second time.
            return true;
        }

        private boolean isTrustedUrl(String url) {
            // A null url, or one whose parsed host is null such as a relative link, returns false
            // and is sent outward.
            String host = url == null ? null : Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            String currentHost = currentUrl == null ? null : Uri.parse(currentUrl).getHost();
            // Accepts the host of the last setUrl page, the fixed domain itself, or any subdomain
            // of it; for example, with currentUrl on a.test, a link to a.test/b stays here while
            // b.test/c opens externally; the leading dot in the suffix check stops a host that
            // merely ends with the same letters from matching.
            return host.equals(currentHost) || host.equals("live.example") || host.endsWith(".live.example");
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * 网页加载监听接口
     */
    public interface OnSixRoomWebViewListener {

        /**
         * Called when progress reaches 100, with the url last passed to setUrl, which may differ
         * from the page on screen.
         */
        void onLoadingFinshUrl(WebView webview, String url);
    }


}
