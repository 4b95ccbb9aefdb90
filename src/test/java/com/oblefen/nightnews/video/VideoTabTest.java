/*
 * Selects the video tab in MainActivity's bottom bar and waits for the video screen's own bottom
 * bar to appear. It then picks that bar's second tab and waits until the channel feed's
 * RecyclerView is shown with more than one item.
 */
package com.oblefen.nightnews.video;

import android.support.v7.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @Test
    public void theVideoTabsBottomBarSwitchesToTheChannelFeed() throws Exception {
        StubServer.startInProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bnb_main)).selectTab(MainActivity.TAB_VIDEO);
        // This second bar exists only once the video tab's content has been inflated, so it is
        // looked up again on each poll.
        Wait.until(() -> main.findViewById(R.id.bnb_navigation) != null);
        ((BottomNavigationBar) main.findViewById(R.id.bnb_navigation)).selectTab(1);
        Wait.until(() -> {
            // The feed's id comes from the SDK's resource class rather than the app's R. The feed
            // may be missing, hidden or still without an adapter until the channel tab has loaded.
            RecyclerView feed = main.findViewById(com.draralio.sdk.ui.R.id.yl_feed_recycler);
            return feed != null && feed.isShown() && feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1;
        });
    }
}
