/*
 * Checks that choosing the moments target on the share board, opened over a web page activity,
 * shows a success toast and dismisses the dialog.
 */
package com.oblefen.nightnews.basic.widget.dialog;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.oblefen.nightnews.R;
import com.oblefen.nightnews.basic.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void sharingToMomentsClosesTheBoardAndTellsTheShareSucceeded() {
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("webUrl", "http://127.0.0.1/h5/event.html")).setup().get();
        // The dialog is built on a WebActivity that has been set up, with a page url, a title and
        // an empty fourth argument.
        ShareDialog share = new ShareDialog(page, "http://127.0.0.1/h5/event.html", "夜读活动", "");
        share.show();
        share.findViewById(R.id.tv_friend).performClick();
        // The toast is read through ShadowToast, and the wait covers a result that is reported
        // after the click returns.
        Wait.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isShowing());
    }
}
