/* Stand-in for umeng share (com.umeng.socialize), not served: plain, no WeChat app answers, so the entry closes at once. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent is never read here, whereas Umeng's activity hands WeChat's reply
        // to the SDK.
        finish();
    }
}
