/*
 * Checks two short-video lists hosted the same way and sharing the feed recycler id. The grid
 * fragment pages to its end and lays its twelve items out three to a row. The KS fragment shows
 * its first item's title in a visible row.
 */
package com.draralio.sdk.ui.littlevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
public class LittleVideoFragmentTest {

    @Test
    public void listsTheShortVideosInAGridAndInWideRows() throws Exception {
        YLSdkTestHost.init();
        FragmentActivity activity = YLSdkTestHost.host(new LittleVideoFragment());
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.yl_feed_recycler);
        final String noMore = activity.getString(com.draralio.sdk.uibase.R.string.yl_ub_no_more);

        // 12 short videos in one page; the next page is empty
        Wait.until(() -> {
            int last = grid.getAdapter().getItemCount() - 1;
            grid.scrollToPosition(last);
            RecyclerView.ViewHolder footer = grid.findViewHolderForAdapterPosition(last);
            // Unlike the channel feed test, this has no isShown check: only the text of the
            // footer's second child decides.
            return footer != null && noMore.contentEquals(((TextView) ((ViewGroup) footer.itemView).getChildAt(1)).getText());
        });
        // Twelve videos plus the footer row give 13 adapter items, and the empty second page adds
        // none.
        assertEquals(13, grid.getAdapter().getItemCount());
        // A span count of 3 puts the twelve videos into four rows.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // A second activity is hosted for the other fragment, and the first one is left as it is.
        FragmentActivity ksActivity = YLSdkTestHost.host(new KSLittleVideoFragment());
        final RecyclerView rows = (RecyclerView) ksActivity.findViewById(R.id.yl_feed_recycler);
        // until the feed arrives the first row is the load-more footer
        Wait.until(() -> rows.findViewHolderForAdapterPosition(0) != null
                && rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_media_title) != null);
        TextView title = (TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_media_title);
        assertEquals("一口气吃完", title.getText().toString());
        // The title must be visible, not just present with the right text.
        assertTrue(title.getVisibility() == View.VISIBLE);
    }
}
