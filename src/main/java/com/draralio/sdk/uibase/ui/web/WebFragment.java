/*
 * Shows a web page in a video-capable WebView inside a fragment. init runs from onActivityCreated
 * and does the setup in order: it looks up the views, applies the settings, installs a JsBridge
 * under the name YlJsBridge, sets the view and chrome clients, and loads the URL from the
 * arguments. When page video enters or leaves full screen, the chrome client switches the window
 * between landscape full screen and normal portrait. It reports that change to the host if the
 * host implements OnVideoChangeListener. Non-http, tel and sms links are handed to other apps
 * through intents. Back presses first leave full-screen video, then step back through the WebView
 * history.
 */
package com.draralio.sdk.uibase.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.draralio.sdk.uibase.R;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.uibase.ui.widget.VideoEnabledWebChromeClient;
import com.draralio.sdk.uibase.ui.widget.VideoEnabledWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebFragment extends Fragment implements JsBridge.JsBridgeOwner {
    public static final String TAG = "WebFragment";
    /**
     * Argument keys. The value stored under URL has already passed through
     * JsBridge.appendParameter in newInstance.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";

    private VideoEnabledWebView mWebView = null;
    private LoadingView mLoadingView;

    private boolean mFullScreenState;
    /**
     * Starts as the title argument and is replaced by later page titles that are not part of the
     * page URL.
     */
    private String mTitleStr;
    private ViewGroup mVideoLayout;
    private FrameLayout mNoVideoLayout;
    private OnVideoChangeListener mOnVideoChangeListener;
    private OnTitleListener mTitleListener;
    private CustomVideoClient webChromeClient;


    /**
     * getUrl and init read the arguments bundle, which only this factory fills, so the fragment
     * should be created here.
     */
    public static WebFragment newInstance(String url, String title) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(URL, JsBridge.appendParameter(url));
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only from a host context that implements it; otherwise full-screen
        // changes are not reported to anyone.
        if (context instanceof OnVideoChangeListener) {
            mOnVideoChangeListener = (OnVideoChangeListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yl_ub_fragment_web, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Runs once the activity exists because the settings need getContext and the full-screen
     * callbacks use getActivity. loadUrl comes last so that every client and listener is in place
     * before the first page event. The loading view stays visible until onPageFinished hides it or
     * an error replaces it.
     */
    private void init() {
        mWebView = (VideoEnabledWebView) getView().findViewById(R.id.webView);
        mLoadingView = (LoadingView) getView().findViewById(R.id.loading_view);
        mNoVideoLayout = (FrameLayout) getView().findViewById(R.id.layout_no_video);
        mVideoLayout = (ViewGroup) getView().findViewById(R.id.layout_video);
        mLoadingView.show();

        mTitleStr = getArguments().getString(TITLE);
        setWebViewSettings();
        setWebViewCallBack();
        setListener();
        loadUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setWebViewSettings() {
        WebSettings mWebSettings = mWebView.getSettings();

        // setMediaPlaybackRequiresUserGesture exists from API 17. Turning it off lets video start
        // without a tap, which the play() script injected in onPageFinished needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        //如果访问的页面中要与Javascript交互，则WebView必须设置支持Javascript
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
        mWebSettings.setSupportZoom(true);
        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Mixed-content mode exists from API 21. Compatibility mode lets an https page load some
        // http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The bridge receives this fragment as its JsBridgeOwner and can reach it through
        // getWebView, getHostActivity and getFragment.
        JsBridge mJsBridge = new JsBridge(this, mWebView);
        mWebView.addJavascriptInterface(mJsBridge, "YlJsBridge");

        mWebView.requestFocus();
        mWebView.setInitialScale(100);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Downloads are not handled inside the WebView. The URL is handed to whatever activity
        // handles ACTION_VIEW for it.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    protected void setWebViewCallBack() {
        mWebView.setWebViewClient(new FSWebViewClient());

        // No loading view is passed. The non-video layout and the video container are handed to
        // VideoEnabledWebChromeClient, which swaps them when page video goes full screen.
        webChromeClient = new CustomVideoClient(mNoVideoLayout, mVideoLayout, null, mWebView) {

        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                mFullScreenState = fullscreen;
                if (fullscreen) {
                    setFullVideo();
                } else {
                    setNormalVideo();
                }
            }
        });

        mWebView.setWebChromeClient(webChromeClient);
    }

    /**
     * Undoes setFullVideo. AND NOT clears only the full-screen and keep-screen-on flags and leaves
     * other window flags as they are. It then restores the system bars and locks the screen to
     * portrait.
     */
    private void setNormalVideo() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getActivity().getWindow().setAttributes(attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);  //恢复NavigationBar
        }
        scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (null != mOnVideoChangeListener) {
            mOnVideoChangeListener.onState(false);
        }
    }

    /**
     * OR adds the two flags on top of the existing ones, low-profile mode dims the system bars,
     * and sensor landscape lets the device pick either landscape direction.
     */
    private void setFullVideo() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getActivity().getWindow().setAttributes(attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        if (null != mOnVideoChangeListener) {
            mOnVideoChangeListener.onState(true);
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity. Returns null when
     * the chain ends without one.
     */
    private Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    protected void setListener() {
        mLoadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                mLoadingView.show();
                loadUrl();
            }
        });
    }

    /**
     * Loads with an empty header map. Any exception thrown while reading or loading the URL is
     * caught and ignored, and the loading view stays up.
     */
    protected void loadUrl() {
        Map<String, String> headers = new HashMap<>();
        try {
            String url = getUrl();
            mWebView.loadUrl(url, headers);
        } catch (Throwable e) {
        }
    }

    protected String getUrl() {
        return getArguments().getString(URL);
    }


    @Override
    public void onResume() {
        // mWebView is null before init and after onDestroy, so the call is skipped in those
        // states.
        if (null != mWebView) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy makes the later null checks skip the destroyed WebView.
        if (null != mWebView) {
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Returns true when this fragment used the press, first to leave full-screen video and
     * otherwise to go back in history. False lets the host handle the press. Both fields are set
     * in init, so init must have run.
     */
    public boolean onBackPress() {
        if (!webChromeClient.onBackPressed()) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Only URLs that do not start with "http" are launched, such as a custom app scheme; http and
     * https links return false and stay in the WebView. The intent starts only if some activity
     * resolves it. An unresolvable link, or any exception, also gives false.
     */
    public static boolean deepLink(Context ctx, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith("http") && !url.startsWith("https")) {
            try {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> list = ctx.getPackageManager()
                        .queryIntentActivities(it, 0);
                if (list == null || list.size() == 0) {
                    return false;
                }
                ctx.startActivity(it);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    public interface OnVideoChangeListener {
        void onState(boolean isFullScreen);
    }

    public interface OnTitleListener {
        void onTitleReceived(String title);
    }

    public class FSWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.startsWith("tel:") || url.startsWith("sms:")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }

            if (deepLink(getContext(), url)) {
                return true;
            }

            return false;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);

            // After load, the loading view is hidden. 500 ms later the first video element on the
            // page is told to play, and pages without one are left as they are.
            mLoadingView.setVisibility(View.GONE);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl("javascript:" +
                            "var video = document.getElementsByTagName('video')[0];" +
                            "if (video != undefined) {" +
                            "video.play();" +
                            "}" +
                            "");
                }
            }, 500);
        }

        /**
         * On a load error the page is stopped and blanked, and the loading view shows the
         * no-network state. Its retry listener then reloads the argument URL.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.stopLoading();
            view.clearView();
            showLoadingError();
        }

        /**
         * Any certificate error cancels the load instead of proceeding.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    public class CustomVideoClient extends VideoEnabledWebChromeClient {
        public CustomVideoClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
            super(activityNonVideoView, activityVideoView, loadingView, webView);
        }

        /**
         * A title containing "404 Not Found" stops and blanks the page. Any other non-empty title
         * replaces mTitleStr and is passed to the listener, unless it is a substring of the
         * current URL. So a title equal to the bare host of the URL is ignored.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (!TextUtils.isEmpty(title) && title.indexOf("404 Not Found") != -1) {
                view.stopLoading();
                view.clearView();
            }

            if (!TextUtils.isEmpty(title) && !view.getUrl().contains(title)) {
                mTitleStr = title;
                if (mTitleListener != null) {
                    mTitleListener.onTitleReceived(mTitleStr);
                }
            }
        }
    }


    private void showLoadingError() {
        mLoadingView.show(LoadingView.Type.NONET);
    }

    public void setOnTitleListener(OnTitleListener listener) {
        mTitleListener = listener;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Pauses the WebView, then injects script that pauses the first video element on the page.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mWebView) {
            mWebView.onPause();
        }
        String js =  "javascript:" +
                "var video = document.getElementsByTagName('video')[0];" +
                "if (video != undefined) {" +
                "video.pause();" +
                "}" +
                "";
        mWebView.loadUrl(js);
    }
}
