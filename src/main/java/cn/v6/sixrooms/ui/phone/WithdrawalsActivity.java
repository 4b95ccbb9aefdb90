/*
 * Shows a web page in a WebView under a title bar. The URL and title come from launch extras. The
 * page loads only when the network is up; otherwise an error view allows a retry. A progress
 * layout is shown from page start until page finish, and links open inside the same WebView. Both
 * the title-bar back and the system back first step back through web history, while the close
 * button leaves at once.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.base.BaseWebviewActivity;
import cn.v6.sixrooms.v6library.net.NetworkState;

public class WithdrawalsActivity extends BaseWebviewActivity{
	private String title;
	
	private TextView titleView;
	
	TextView closeView;
	
	View networkErrorView;

	RelativeLayout progressLayout;
	@Override
	protected void reload() {
		// Reloads the current page only once the WebView exists.
		if(mWebView != null){
			mWebView.reload();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// Both extras are optional; without a title the layout's default text stays. Opened as
			// the event page, the title comes as "eventTitle".
			eventUrl = bundle.getString("eventurl");
			// getString falls back to the eventTitle value when title is absent or null.
			title = bundle.getString("title", bundle.getString("eventTitle"));
		}
		setContentView(R.layout.phone_activity_withdrawals);
		titleView = findViewById(R.id.titlebar_title);
		closeView = findViewById(R.id.titlebar_close);
		mWebView = findViewById(R.id.event_web);
		progressLayout = findViewById(R.id.rl_progressBar);
		networkErrorView = findViewById(R.id.view_networkError);
		findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes true, so with no history left the title-bar back finishes the screen.
				handleBackPress(true);
			}
		});
		closeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
			}
		});
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}
		
		setWebViewAttribute();
		mWebView.setWebViewClient(new WebViewClient(){
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A non-empty URL is loaded in this same WebView; an empty one is blocked by
				// returning true.
				if (!TextUtils.isEmpty(url)) {
					view.loadUrl(url);
					return false;
				}
				return true;
			};
			public void onPageFinished(WebView view, String url) {
				progressLayout.setVisibility(View.GONE);
			};
			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				progressLayout.setVisibility(View.VISIBLE);
			};
		});
		// Nothing is loaded while offline; the error view is shown, and tapping it loads the page once online.
		if(NetworkState.checkNet(this)){
			mWebView.setWebChromeClient(webChromeClient);
			mWebView.loadUrl(eventUrl);
		} else {
			networkErrorView.setVisibility(View.VISIBLE);
		}
		networkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(NetworkState.checkNet(WithdrawalsActivity.this)){
					networkErrorView.setVisibility(View.GONE);
					mWebView.setWebChromeClient(webChromeClient);
					mWebView.loadUrl(eventUrl);
				}
			}
		});
	}
	
	/**
	 * Returns true only when the caller should run its own back handling, that is when the WebView
	 * is null, or when it has no history and finish is false; for example, system back on the
	 * first page returns true, while title-bar back there finishes and returns false.
	 */
	final boolean handleBackPress(boolean finish) {
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return false;
			} else if (finish) {
				finish();
				overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
				return false;
			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Reached when there is no web history or no WebView; the default back runs with the same
		// exit animation as the close button.
		if (handleBackPress(false)) {
			super.onBackPressed();
			overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
		}
	}
}
