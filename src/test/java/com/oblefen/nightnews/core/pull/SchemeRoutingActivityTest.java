/*
 * Checks which screen a web link opens through SchemeRoutingActivity: a news detail link, a
 * webview link carrying a web address, and three links that must start nothing.
 */
package com.oblefen.nightnews.core.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.oblefen.nightnews.basic.activity.WebActivity;
import com.oblefen.nightnews.news.activity.FeedDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeRoutingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the link as a browser would: the system picks the activity by the manifest's filter. */
    private Intent open(String link) {
        // ACTION_VIEW with CATEGORY_BROWSABLE is what a browser sends, so the manifest's intent
        // filter, not the test, picks the activity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        String target = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(SchemeRoutingActivity.class.getName(), target);
        // The router finishes right after setup in every case, including links it does not route.
        assertTrue(Robolectric.buildActivity(SchemeRoutingActivity.class, view).setup().get().isFinishing());
        // Returns the next started intent, or null if there is none, and consumes it, so each call
        // sees only its own link's result.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void detailLinkOpensTheFeedDetail() {
        Intent started = open("https://nightnews.example/news/detail?id=12");
        assertEquals(FeedDetailActivity.class.getName(), started.getComponent().getClassName());
        // The id query parameter becomes an int extra; the default of -1 would show that the extra
        // is missing.
        assertEquals(12, started.getIntExtra("feedId", -1));
    }

    @Test
    public void webviewLinkKeepsTheWholeUrlAndUnknownPathsOpenNothing() {
        // The inner url carries its own query, ?a=1, and the extra must hold it whole rather than
        // cut at that question mark.
        Intent web = open("http://nightnews.example/webview?url=http://x.example/p?a=1");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x.example/p?a=1", web.getStringExtra("webUrl"));

        // only a web address opens in the WebView
        assertNull(open("http://nightnews.example/webview?url=file:///sdcard/page.html"));
        assertNull(open("http://nightnews.example/H5/share/detailShare.html?id=3"));
        // A non-numeric id opens nothing rather than a detail screen with a bad id.
        assertNull(open("http://nightnews.example/news/detail?id=x"));
    }
}
