/*
 * Holds the Activity and URL given at construction and returns them unchanged through
 * OnWebviewJavascriptListener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;

import cn.v6.sixrooms.v6library.base.OnWebviewJavascriptListener;

/**
 * Description :webview与js交互
 *
 */
public class OnSixRoomWebviewJavascriptListener implements OnWebviewJavascriptListener {
    private Activity activity;
    private String url;

    /**
     * Neither argument is checked, so null values are returned as given.
     */
    public OnSixRoomWebviewJavascriptListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public String getWebviewUrl() {
        return url;
    }


}
