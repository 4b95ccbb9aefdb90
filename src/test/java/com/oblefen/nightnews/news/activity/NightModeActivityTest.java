/*
 * Starts NightModeActivity, then separately adds DeepNightFragment to a bare FragmentActivity.
 * Each time it waits for the first feed list to load and checks that both show the same four
 * channel tabs in the same order.
 */
package com.oblefen.nightnews.news.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblefen.nightnews.R;
import com.oblefen.nightnews.nightmode.fragment.DeepNightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import testsupport.Wait;

/** The deep-night feeds: the video SDK's feeds of channels 12231-12234, in the activity and in the fragment. */
@RunWith(RobolectricTestRunner.class)
public class NightModeActivityTest {

    /**
     * The tab view's first child is the strip. Here each child of the strip is itself a TextView,
     * unlike the news tabs, which keep their text in R.id.title.
     */
    private static List<String> tabs(View page) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.siv_tabs)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) names.add(((TextView) strip.getChildAt(i)).getText().toString());
        return names;
    }

    /**
     * The recycler is found by the video SDK's own resource id and is null until that SDK inflates
     * its page. More than one item is required, so a single row does not count as loaded.
     */
    private static boolean firstFeedLoaded(View page) {
        RecyclerView feed = page.findViewById(com.draralio.sdk.ui.R.id.yl_feed_recycler);
        return feed != null && feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1;
    }

    @Test
    public void theDeepNightChannelsShowTheirFeeds() throws Exception {
        StubServer.startInProcess();
        NightModeActivity night = Robolectric.buildActivity(NightModeActivity.class).setup().get();
        // Searches from the window's decor view, so views the SDK adds anywhere in the window are
        // found.
        View page = night.getWindow().getDecorView();
        Wait.until(() -> ((ViewPager) night.findViewById(R.id.vp_feeds)).getAdapter() != null && firstFeedLoaded(page));
        assertEquals(java.util.Arrays.asList("夜色", "夜戏", "夜游", "夜宵"), tabs(page));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists for the lookups and waits
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeepNightFragment()).commitNow();
        View deepNight = host.findViewById(android.R.id.content);
        Wait.until(() -> firstFeedLoaded(deepNight));
        assertEquals(java.util.Arrays.asList("夜色", "夜戏", "夜游", "夜宵"), tabs(deepNight));
    }
}
