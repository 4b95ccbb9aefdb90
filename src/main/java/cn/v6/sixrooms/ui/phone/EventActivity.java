/*
 * Hosts one web page: the intent gives its title and URL, the back icon finishes the screen, and
 * the back key walks the page's history first. The web view is destroyed in onDestroy before the
 * activity itself.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.widgets.phone.SixRoomWebView;

/**
 * A live module page (event action): the web page "eventurl" under its title "eventTitle".
 */
public class EventActivity extends BaseFragmentActivity {

    SixRoomWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        String title = getIntent().getStringExtra("eventTitle");
        ((TextView) findViewById(R.id.tv_event_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.iv_event_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.event_web_view);
        webView.setActivity(this);
        webView.setUrl(getIntent().getStringExtra("eventurl"));
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only once the page has no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
