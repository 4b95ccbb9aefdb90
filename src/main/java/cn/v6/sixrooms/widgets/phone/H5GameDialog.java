/*
 * Bottom-anchored dialog that hosts a web page inside the room screen. It sizes its window from
 * the orientation and wires the web view to a payment JavaScript bridge. The bridge reads the
 * current page URL back through getWebviewUrl. Callers open a page with showDialog. Dismissing the
 * dialog clears web cookies and cache and destroys the web view.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.v6library.base.DefaultWebviewJavascript;
import cn.v6.sixrooms.v6library.utils.AutoDismissDialog;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.DisPlayUtil;

public class H5GameDialog extends AutoDismissDialog implements DefaultWebviewJavascript.OnWebviewUrlListener {
    private SixRoomWebView webView;
    private Context context;
    private BaseRoomActivity roomActivity;
    public H5GameDialog(Context context) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.context = context;
        // roomActivity stays null for any other context, and that null is then passed to the
        // bridge and the web view.
        if(context instanceof BaseRoomActivity){
            roomActivity = (BaseRoomActivity)context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_h5_game);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity= Gravity.BOTTOM;
        // Landscape uses a fullscreen window 420dp wide at full height, lifted 5dp from the
        // bottom. Portrait uses full width and a fixed 320dp height.
        if (DisPlayUtil.isLandscape()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.width=DensityUtil.dip2px(420);
            params.height= ViewGroup.LayoutParams.MATCH_PARENT;
            params.y = DensityUtil.dip2px(5);
        }else {
            params.width= ViewGroup.LayoutParams.MATCH_PARENT;;
            params.height=DensityUtil.dip2px(320);
        }
        window.setAttributes(params);

        webView = findViewById(R.id.web_view_h5_game);
        webView.setJavascriptInterface(new GameJavascript(roomActivity));

        webView.setActivity(roomActivity);

    }
    public void showDialog(String url) {
        // show() comes first because onCreate, which assigns webView, runs on the first show;
        // calling setUrl before it would dereference a null webView.
        this.show();
        webView.setUrl(url);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Each dismissal, including a tap outside, tears down the web view and wipes the shared
        // cookies and web cache.
        onDestory();


    }

    public void onDestory() {
        if (webView != null) {
            SixRoomWebView.clearCookies(context);
            SixRoomWebView.clearWebViewCache();
            webView.destroy();
        }
    }

    @Override
    public String getWebviewUrl() {
        // Called by the JavaScript bridge to learn which page is loaded.
        return webView.getUrl();
    }

    //充值页面js
    private final class GameJavascript extends PayWebviewJavascript {

        public GameJavascript(Activity activity) {
            super(activity, H5GameDialog.this);
        }
    }
}
