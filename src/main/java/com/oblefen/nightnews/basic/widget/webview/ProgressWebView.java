/*
 * A WebView that draws a thin horizontal progress bar across its top while a page loads. The
 * constructors call init, which adds the bar as a child view and installs a private chrome client
 * holding the bar. That client fills the bar as progress arrives, hides it at 100 and then calls
 * the overridable onLoadPageFinish hook. Scroll changes move the bar to the current scroll offset
 * so it stays visible, and destroy drops the client's reference to the bar.
 */
package com.oblefen.nightnews.basic.widget.webview;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.oblefen.nightnews.R;

/**
 * 带有进度条的webview
 */

public class ProgressWebView extends WebView {

    private ProgressBar progressbar;
    private WebChromeClient mChromeClient;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A ClipDrawable anchored left and clipped horizontally shows a share of its width that
        // follows the progress level, so at 40 a bit under half the bar is filled.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.c0E0E0E)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressbar.setProgressDrawable(d);
        // Absolute layout params with full width, a height of 8 pixels and position (0, 0);
        // onScrollChanged relies on this exact params type when it casts.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8, 0, 0));
        this.addView(progressbar);

        mChromeClient = new WebChromeClient(progressbar);
        setWebChromeClient(mChromeClient);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moving the bar to the scroll offset keeps it at the top of the visible area; after
        // scrolling down 300 pixels, y becomes 300.
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void destroy() {
        super.destroy();
        // After this, later progress callbacks skip the bar because of their null checks.
        this.mChromeClient.free();
        this.mChromeClient = null;
    }

    /**
     * Called when a page has loaded completely (progress 100).
     */
    protected void onLoadPageFinish(WebView view) {
    }

    private final static class WebChromeClient extends android.webkit.WebChromeClient {
        private ProgressBar progressBar;

        WebChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only progress of exactly 100 counts as finished; the hook fires only when the view
            // is a ProgressWebView.
            if (newProgress == 100) {
                if (progressBar != null) progressBar.setVisibility(GONE);
                if (view instanceof ProgressWebView) ((ProgressWebView) view).onLoadPageFinish(view);
            } else {
                if (progressBar != null) {
                    // A new load after a finished one reports progress below 100, so the hidden
                    // bar is shown again here.
                    if (progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        void free() {
            this.progressBar = null;
        }
    }
}
