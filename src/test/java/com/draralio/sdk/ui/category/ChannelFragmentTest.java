/*
 * Checks that the channel screen builds one tab per channel over a pager of feeds. After the SDK
 * test host is set up and the fragment is hosted, the test waits for four tabs and checks two of
 * their labels. It then clicks the third tab and waits until the feed at that pager index shows
 * its expected first video title.
 */
package com.draralio.sdk.ui.category;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralio.sdk.YLSdkTestHost;
import com.draralio.sdk.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelFragmentTest {

    @Test
    public void showsTheChannelsAsTabsOverTheirFeeds() throws Exception {
        YLSdkTestHost.init();
        FragmentActivity activity = YLSdkTestHost.host(new ChannelFragment());
        final LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.yl_channel_tabs);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.yl_channel_pager);

        // Tabs appear only once the channel list arrives, so the test waits for the count instead
        // of asserting it at once, and it expects exactly four.
        Wait.until(() -> tabs.getChildCount() == 4);
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("影视", ((TextView) tabs.getChildAt(2)).getText().toString());

        tabs.getChildAt(2).performClick();
        // The click must both move the pager to index 2 and mark that tab selected. Waiting on
        // both keeps the lookup below from reading a page that is out of date.
        Wait.until(() -> pager.getCurrentItem() == 2 && tabs.getChildAt(2).isSelected());
        // Asks the pager's adapter for the item at position 2, which is the feed behind the
        // selected tab.
        final Fragment feed = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        Wait.until(() -> {
            // The feed's view may not exist yet right after the page change, so a null view counts
            // as not ready.
            if (feed.getView() == null) return false;
            RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.yl_feed_recycler);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            // until the feed arrives the first row is the load-more footer
            TextView title = first == null ? null : (TextView) first.itemView.findViewById(R.id.yl_media_title);
            return title != null && "经典夜景电影混剪".contentEquals(title.getText());
        });
    }
}
