/*
 * Hosts a web page for a room inside this layout, using a SixRoomWebView inflated from a layout
 * resource. setData ties the web view to the room activity through a Javascript bridge, then loads
 * the stored url and attaches a web listener. The bridge receives this view as its
 * OnWebviewUrlListener, so getWebviewUrl gives it the same url that setData stored.
 * addSocketListener only works after setRoomActivityBusinessable, and onDestory tears the web view
 * down.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.v6library.base.DefaultWebviewJavascript;

public class RankGameView extends RelativeLayout implements DefaultWebviewJavascript.OnWebviewUrlListener {

    SixRoomWebView webView;
    private BaseRoomActivity roomActivity;
    private RoomActivityBusinessable businessable;
    private String url;

    public RankGameView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.phone_room_changzhan_promotion_page, this, true);
        webView = findViewById(R.id.six_room_webview);
    }

    public void setRoomActivityBusinessable(RoomActivityBusinessable businessable) {
        this.businessable = businessable;
    }

    /**
     * The Javascript bridge and activity are set even when url is empty, but then nothing loads
     * and no web listener is attached.
     */
    public void setData(BaseRoomActivity activity, String url) {
        this.roomActivity = activity;
        webView.setJavascriptInterface(new RankGameJavascript(roomActivity));
        webView.setActivity(roomActivity);
        this.url = url;
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        webView.setUrl(this.url);
        webView.setOnSixRoomWebViewListener(new RankGameWebListener(this));
    }

    /**
     * Does nothing until setData has stored a non-empty url; the web view is hidden before
     * reloading, and nothing here makes it visible again.
     */
    public void reLoadUrl() {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        webView.setVisibility(INVISIBLE);
        webView.setUrl(url);
    }

    @Override
    public String getWebviewUrl() {
        return url;
    }


    private final class RankGameJavascript extends DefaultWebviewJavascript {

        public RankGameJavascript(Activity context) {
            super(context, RankGameView.this);
        }
    }

    /**
     * Needs setRoomActivityBusinessable first, otherwise it silently returns; each call registers
     * another new listener object on the chat socket.
     */
    public void addSocketListener() {
        if (businessable == null) {
            return;
        }
        ChatMsgSocket chatSocket = businessable.getChatSocket();
        if (chatSocket == null)
            return;
        chatSocket.addAllMessageListener(new RankGameSocketListener(this));
    }

    /**
     * The shared web view cache is cleared even when webView is null.
     */
    public void onDestory() {
        SixRoomWebView.clearWebViewCache();
        if (webView != null) {
            webView.destroy();
        }
    }

}
