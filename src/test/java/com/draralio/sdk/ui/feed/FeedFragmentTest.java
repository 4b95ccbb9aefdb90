/*
 * Checks paging and tap handling in one channel's feed. The test keeps scrolling to the last row
 * until the footer shows the no-more text. It then checks that all fourteen videos loaded exactly
 * once each. Finally it checks that tapping the first row starts the video activity with that item
 * as an extra.
 */
package com.draralio.sdk.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draralio.sdk.YLSdkTestHost;
import com.draralio.sdk.entity.Channel;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedFragmentTest {

    @Test
    public void pagesThroughTheChannelFeedAndPlaysATappedVideo() throws Exception {
        YLSdkTestHost.init();
        Channel channel = new Channel();
        // The channel id picks which feed the fragment requests; no other field is set.
        channel.setId("12189");
        FeedFragment fragment = FeedFragment.newInstance(channel);
        FragmentActivity activity = YLSdkTestHost.host(fragment);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.yl_feed_recycler);
        // The no-more text comes from the uibase module's resources, not the ui module's R.
        final String noMore = activity.getString(com.draralio.sdk.uibase.R.string.yl_ub_no_more);

        // the channel has 14 videos, 6 a page: scrolling to the end loads pages until one is empty
        Wait.until(() -> {
            // The last index is recomputed on every check because each loaded page grows the
            // adapter, and the footer sits at the final row.
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(last);
            // Child 1 of the footer is read as its text. With 14 videos at 6 a page, the loads
            // return 6, 6, 2 and then 0, and only that empty fourth page brings the no-more text.
            return footer != null && footer.itemView.isShown()
                    && noMore.contentEquals(((TextView) ((android.view.ViewGroup) footer.itemView).getChildAt(1)).getText());
        });
        assertEquals(14, fragment.mList.size());
        HashSet<String> ids = new HashSet<>();
        for (MediaInfo info : fragment.mList) ids.add(info.getVideo_id());
        // Collecting the ids into a set catches a page loaded twice, because duplicates would
        // leave fewer than 14 distinct ids even when the list size matched.
        assertEquals(14, ids.size());

        list.scrollToPosition(0);
        Wait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the activity's shadow.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // The tapped row's MediaInfo travels as a serializable extra under the key data, and this
        // channel's first video has id 1001.
        assertEquals("1001", ((MediaInfo) started.getSerializableExtra("data")).getVideo_id());
    }
}
