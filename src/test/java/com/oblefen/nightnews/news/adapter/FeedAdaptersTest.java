/*
 * Binds rows of FeedListAdapter and FeedRecommendsAdapter outside any RecyclerView: row() creates
 * and binds a holder by hand inside a detached FrameLayout. FeedAd stands in for the ad SDK's
 * native ad and remembers which view the adapter registered for clicks. The tests check that an ad
 * row registers its row view unless the ad is a download, and that recommend rows pick their
 * layout and fields by image count.
 */
package com.oblefen.nightnews.news.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.advertisement.TTADAdvertisementService;
import com.oblefen.nightnews.news.model.FeedEntity;
import com.oblefen.nightnews.news.model.FeedItemEntity;
import com.oblefen.nightnews.news.model.FeedRecommend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdaptersTest {

    /**
     * The parent only supplies layout params when the row layout is inflated; it is never attached
     * to a window.
     */
    private final ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Asks the adapter for the view type at the position first, so the holder is inflated with the
     * layout that position's item needs.
     */
    private View row(BaseQuickAdapter<?, BaseViewHolder> adapter, int position) {
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A Pangle feed ad as the SDK would hand it: records the view registered for its clicks. */
    private static class FeedAd implements TTNativeAd {
        /**
         * Returned as is by getInteractionType, so each test picks which kind of ad the adapter
         * sees.
         */
        final int interactionType;
        /**
         * Stays null unless the adapter registers a view, which is how the download case is
         * detected.
         */
        View registered;

        FeedAd(int interactionType) {
            this.interactionType = interactionType;
        }

        @Override
        public int getInteractionType() {
            return interactionType;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
            // Fires onAdClicked at once with this ad, so the adapter's click listener also runs
            // during binding.
            registered = clickView;
            listener.onAdClicked(clickView, this);
        }
    }

    /**
     * The item gets one image URL and a blank View as the FeedItemEntity's second argument; the
     * FeedAd is attached as its ad.
     */
    private static FeedItemEntity adRow(FeedAd ad) {
        FeedEntity feed = new FeedEntity();
        feed.setTitle("ad title");
        feed.setImageurl(Collections.singletonList("http://img.example/1.png"));
        FeedItemEntity item = new FeedItemEntity(feed, new View(RuntimeEnvironment.getApplication()));
        item.setFeedAdv(ad);
        return item;
    }

    @Test
    public void feedListAdRowsRegisterForClicksUnlessTheAdIsADownload() {
        // Any interaction type other than TTAD_ADV_TYPE_DOWNLOAD counts as a non-download ad here.
        FeedAd page = new FeedAd(3);
        FeedAd download = new FeedAd(TTADAdvertisementService.TTAD_ADV_TYPE_DOWNLOAD);
        FeedListAdapter adapter = new FeedListAdapter(Arrays.asList(adRow(page), adRow(download)), null);

        View first = row(adapter, 0);
        // assertSame shows the whole row view, not a child of it, is what the first ad received
        // for clicks.
        assertSame(first, page.registered);
        assertEquals("ad title", text(first, R.id.tv_ad_title));
        row(adapter, 1);
        // Binding the download ad's row never registers a view, so its field stays null.
        assertNull(download.registered);
    }

    @Test
    public void recommendRowsBindByImageCount() {
        List<String> three = Arrays.asList("http://img.example/1.png", "http://img.example/2.png", "http://img.example/3.png");
        // The list is wrapped in a mutable ArrayList, so the adapter receives a list it can
        // change.
        FeedRecommendsAdapter adapter = new FeedRecommendsAdapter(new ArrayList<>(Arrays.asList(
                new FeedRecommend(1, "three images", "l", "d", three, "10:00", 0),
                new FeedRecommend(2, "no image", "l", "d", new ArrayList<>(), "11:00", 0))));

        // Three image URLs choose FEED_IMAGES_THREE; the empty list in row 1 chooses
        // FEED_IMAGE_EMPTY, whose layout still shows the time.
        assertEquals(FeedItemEntity.FEED_IMAGES_THREE, adapter.getItemViewType(0));
        assertEquals("three images", text(row(adapter, 0), R.id.tv_ad_title));
        View plain = row(adapter, 1);
        assertEquals(FeedItemEntity.FEED_IMAGE_EMPTY, adapter.getItemViewType(1));
        assertEquals("11:00", text(plain, R.id.tv_resource_time));
    }
}
