/*
 * Shows the registration agreement page in a WebView with a title bar, a loading indicator and a
 * network error view. onCreate runs initUI to find the views and set zoom and layout options. It
 * then runs initData to set the title, install a WebViewClient and load eventUrl when a network is
 * available. Last, initListener makes the error view open the wireless settings. Back navigation
 * first walks the WebView history, and goBack decides whether the page or the activity handles it.
 */
package cn.v6.sixrooms.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.base.BaseWebviewActivity;
import cn.v6.sixrooms.v6library.net.NetworkState;
import cn.v6.sixrooms.v6library.utils.PackageInfoUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * @ClassName RegisterDescWebActivity
 * @Description 注册协议
 */
public class RegisterDescWebActivity extends BaseWebviewActivity {

	// 标题栏
	private TextView titleNameText;
	/**
	 * 用来标识请求的activity的具体作用
	 */
	private String titleName = "注册协议";
	private String eventUrl = "https://site.example/about.php?ac=agreement";
	RelativeLayout loadingView;
	TextView close;
	View view_networkError;
	/**
	 * Package name checked before a payment link is handed to the installed app.
	 */
	private static final String WEIXIN = "com.tencent.mm";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		initData();
		initListener();
	}

	private void initListener() {
		// A failed network check and a page load error both reveal this view. Tapping it opens the
		// system wireless settings rather than retrying.
		view_networkError.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到无线网络页面
				Intent mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(mIntent);
			}
		});

	}

	private void initUI() {
		setContentView(R.layout.phone_login_or_register_web);
		titleNameText = findViewById(R.id.titlebar_title);
		close = findViewById(R.id.titlebar_close);
		mWebView = findViewById(R.id.event_web);
		loadingView = findViewById(R.id.rl_progressBar);
		view_networkError = findViewById(R.id.view_networkError);
		findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBack(true);
			}
		});
		// Unlike the back arrow, the close button finishes at once whatever the WebView history
		// holds.
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
			}
		});
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}


	private void initData() {
		if (!TextUtils.isEmpty(titleName)) {
			titleNameText.setText(titleName);
		}
		setWebViewAttribute();
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the request, so that page is not loaded.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loadingView.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view_networkError.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The close button appears after the first in-page navigation, when the back arrow
				// may only step back through history.
				if (close.getVisibility() == View.GONE) {
					close.setVisibility(View.VISIBLE);
				}
				// Payment links go to the external app. If the app is installed and the VIEW
				// intent starts, the WebView skips the URL. If starting fails, the user is told to
				// update the app. If the app is absent, the user is told to install it.
				if (!TextUtils.isEmpty(url) && url.startsWith("weixin://wap/pay?")) {
					String appName = "请安装微信！";
					if (PackageInfoUtils.isAppInstalled(RegisterDescWebActivity.this, WEIXIN)) {
						appName = "请安装微信最新版！";
						try {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(url);
							intent.setData(content_url);
							startActivity(intent);
							return true;
						} catch (Exception e) {
						}
					}
					ToastUtils.showToast(appName);
				}
				// Returning false lets the WebView load the URL itself, including payment links
				// that could not be opened.
				return false;
			}
		});

		// Without a network nothing is loaded and only the error view shows. The chrome client is
		// set only when loading.
		if (NetworkState.checkNet(this)) {
			mWebView.setWebChromeClient(webChromeClient);
			// 加载URL数据
			mWebView.loadUrl(eventUrl);
		} else {
			view_networkError.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void reload() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	@Override
	public void finish() {
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}

	/**
	 * Returns true only when the caller should run the default back handling. With history, it
	 * steps back one page. With no history, a left-arrow call finishes with the slide animation,
	 * while a hardware back call, or any call with a null WebView, returns true.
	 */
	final boolean goBack(boolean isLeft) {
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return false;
			} else if (isLeft) {
				finish();
				overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
				return false;
			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// The system back press reaches the default handling, with the same exit animation, only
		// once no WebView history is left.
		if (goBack(false)) {
			super.onBackPressed();
			overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
		}
	}
}
