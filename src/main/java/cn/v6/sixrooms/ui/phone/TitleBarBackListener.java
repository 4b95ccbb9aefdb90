/*
 * Click handler that finishes the activity at once; onBackPressed is not called, so a page's own
 * back handling does not run.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back: closes the page.
 */
class TitleBarBackListener implements View.OnClickListener {

    private final Activity activity;

    TitleBarBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
