/*
 * Shows a centered, fixed-size dialog that hosts a PK battle web page, reloads that page each time
 * the dialog starts, and passes the page's invite request on to a registered listener. onCreate
 * sizes the window and wires up the web view, its progress overlay and the network-error view.
 * onStart then chooses the address from type and rid and calls loadUrl, which shows either the
 * page or the error view depending on connectivity. Tapping the error view makes the same choice
 * again. onDestory releases the web view and clears any queued handler messages.
 */
package cn.v6.sixrooms.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.net.NetworkState;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.DisPlayUtil;
import cn.v6.sixrooms.widgets.phone.LivePKWebview;
import cn.v6.sixrooms.widgets.phone.PkWebViewJsInterfaceListener;

public class PkWebviewDialog extends Dialog {

	LivePKWebview webView;
	RelativeLayout progressBar;
	View networkErrorView;
	PKWebiewDialogListener listener;
	Handler handler;
	
	/**
	 * Chooses the address to load: PK loads the base page, and any other value adds rid as a query
	 * parameter.
	 */
	public enum Type {
		PK,
		militaryExploits
	}
	
	/**
	 * Defaults to PK, so a dialog built with the one-argument constructor loads the base page
	 * without a rid.
	 */
	private Type type = Type.PK;
	/**
	 * 当type为PK的时候，不需要传该参数
	 */
	private String rid;
	
	
	public PkWebviewDialog(Context context) {
		super(context, R.style.OutClose_NoTitle_Dialog);
		
	}
	
	public PkWebviewDialog(Context context, Type type,String rid) {
		super(context, R.style.OutClose_NoTitle_Dialog);
		this.type = type;
		this.rid = rid;
		
	}
	
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag is set only in landscape on KitKat or newer, and it is set before
		// setContentView inflates the layout.
		if (DisPlayUtil.isLandscape()&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.pk_web_view);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// Width is 320dp in both orientations; height is 385dp in portrait and 360dp in landscape,
		// each converted to pixels by dip2px.
		if(!DisPlayUtil.isLandscape()){
			params.width = DensityUtil.dip2px(320);
			params.height = DensityUtil.dip2px(385);
		}else{
			params.width = DensityUtil.dip2px(320);
			params.height = DensityUtil.dip2px(360);
		}
		
		window.setAttributes(params);
		
		
		webView = findViewById(R.id.live_pk_webview);
		progressBar = findViewById(R.id.rl_progressBar);
		networkErrorView = findViewById(R.id.view_networkError);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false for any non-null URL keeps navigation inside this web view.
				if (url!= null) {
					return false;
				} else {
					return true;
				}

			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				// Both this callback and a progress of 100 hide the overlay and reveal the web
				// view, so whichever arrives first does the switch.
				progressBar.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
		});
		// A tap retries the load, choosing the address the same way onStart does.
		networkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == Type.PK) {
                    loadUrl("https://m.live.example/appmate/call-of-battle");
                } else {
                    loadUrl("https://m.live.example/appmate/call-of-battle?rid=" + rid);
                }
            }
        });
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The visibility checks make each switch happen once: at 100 the overlay is hidden
				// only while still shown, and at 0 it is re-shown only if it was hidden.
				if (newProgress == 100 && progressBar.getVisibility() != View.GONE) {
					progressBar.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				} else if (newProgress == 0 && progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// Forwards the rid that the page sends; the request is dropped when no dialog listener is
		// set.
		webView.setPkWebViewListener(new PkWebViewJsInterfaceListener() {
			@Override
			public void sendCallPkInvite(String rid) {
				if (listener != null) {
					listener.sendCallPkInvite(rid);
				}
			}
		});
		
		handler = new Handler();
		
	}
	
	

	
	/**
	 * Connectivity is checked before each load; when offline the web view is left as it is and the
	 * visible error view becomes the retry target.
	 */
	private void loadUrl(String url) {
		if (NetworkState.checkNet(getContext())) {
			// 加载
			networkErrorView.setVisibility(View.GONE);
			webView.initLoadUrl(url);

		} else {
			// 弹出网络错误页面
			networkErrorView.setVisibility(View.VISIBLE);
		}
	}
	
	
	public interface PKWebiewDialogListener {
		public void sendCallPkInvite(String rid);
	}

	public void setPkWebiewDialogListener(PKWebiewDialogListener listener) {
		this.listener = listener;
	}
	
	
	/**
	 * Clears the web view's cache and cookies before destroying it, then removes queued handler
	 * messages; both fields are null-checked, so a call before onCreate does nothing.
	 */
	public void onDestory(){
		if (webView!=null) {
			webView.clearWebViewCache();
			webView.clearCookies(getContext());
			webView.destroy();
		}
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
	} 
	
	@Override
	public void dismiss() {

		super.dismiss();
	}
	
	@Override
	public void show() {
		super.show();
		// Outside-touch cancelling is turned on after super.show, on every show.
		this.setCanceledOnTouchOutside(true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so reopening the dialog reloads the page.
		if (type==Type.PK) {
			loadUrl("https://m.live.example/appmate/call-of-battle");
		}else{
			loadUrl("https://m.live.example/appmate/call-of-battle?rid="+rid);

		}
	}
}
