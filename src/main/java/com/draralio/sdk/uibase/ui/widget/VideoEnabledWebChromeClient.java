/*
 * WebChromeClient that moves a page's full-screen video view into a given container. It hides the
 * normal content while the video is full screen and restores it afterwards, keeping the shown view
 * and the WebView's callback between onShowCustomView and onHideCustomView. onBackPressed lets the
 * host leave full screen through the same path.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's full-screen video in the video layout, hiding the rest of the page, and tells
 * the callback when full screen starts and ends.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View mNonVideoView;
    private final ViewGroup mVideoView;
    private final View mLoadingView;
    /**
     * Non-null exactly while a full-screen view is shown; onHideCustomView and onBackPressed test
     * it.
     */
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private ToggledFullscreenCallback mToggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
        mNonVideoView = activityNonVideoView;
        mVideoView = activityVideoView;
        mLoadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        mToggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mCustomView = view;
        mCustomViewCallback = callback;
        // INVISIBLE rather than GONE, so the page keeps its layout underneath while hidden.
        mNonVideoView.setVisibility(View.INVISIBLE);
        mVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setVisibility(View.VISIBLE);
        if (mToggledFullscreenCallback != null) mToggledFullscreenCallback.toggledFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        // A second hide, or a hide with nothing shown, does nothing.
        if (mCustomView == null) return;
        mVideoView.removeView(mCustomView);
        mVideoView.setVisibility(View.INVISIBLE);
        mNonVideoView.setVisibility(View.VISIBLE);
        // Tells the WebView that its full-screen view was taken down.
        if (mCustomViewCallback != null) mCustomViewCallback.onCustomViewHidden();
        // Both references are cleared, so the next onShowCustomView starts fresh and onBackPressed
        // returns false again.
        mCustomView = null;
        mCustomViewCallback = null;
        if (mToggledFullscreenCallback != null) mToggledFullscreenCallback.toggledFullscreen(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Without a loading view, the platform's default progress view is used.
        return mLoadingView != null ? mLoadingView : super.getVideoLoadingProgressView();
    }

    /**
     * Back leaves full screen first: true when it did.
     */
    public boolean onBackPressed() {
        if (mCustomView == null) return false;
        onHideCustomView();
        return true;
    }
}
