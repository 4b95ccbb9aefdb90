/*
 * Drives the news tabs of MainActivity against the stub server. setUp starts the server, launches
 * MainActivity and waits for the news ViewPager to get its adapter, which appears only after the
 * feed types load. tabTitles reads the titles straight from the tab strip's views. One test checks
 * the tab order and that the discover page's banner, recommends and today-hot list fill. The other
 * loads two pages of a feed list and checks the ad slots are filled with the brand ad.
 */
package com.oblefen.nightnews.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.news.fragment.DiscoverFragment;
import com.oblefen.nightnews.news.fragment.FeedsFragment;
import com.oblefen.nightnews.news.fragment.TodayHotFragment;
import com.oblefen.nightnews.news.model.FeedItemEntity;
import com.oblefen.nightnews.news.widget.BannerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testsupport.ObjectBoxAvailable;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    /**
     * Set by setUp for each test; the pager holds one page per feed type, in tab order.
     */
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // Tests are skipped, not failed, when ObjectBoxAvailable's assumption does not hold, since
        // the news pages use the ObjectBox store.
        ObjectBoxAvailable.assume();
        StubServer.startInProcess();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.vp_news_container);
        Wait.until(() -> pager.getAdapter() != null);
    }

    private List<String> tabTitles() {
        // The tab layout's first child is the strip that holds one view per tab; each tab view
        // carries its text in R.id.title.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_news_type)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void typesComeWithDiscoverFirstAndSportsLeftOut() {
        // The discover tab comes first and the sports type is dropped, so the pager has five
        // pages.
        assertEquals(java.util.Arrays.asList("发现", "推荐", "社会", "娱乐", "科技"), tabTitles());
        DiscoverFragment discover = (DiscoverFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        BannerIndicator dots = discover.getView().findViewById(R.id.bi_indicator);
        RecyclerView recommends = discover.getView().findViewById(R.id.rv_recommends);
        TodayHotFragment todayHot = (TodayHotFragment) discover.getChildFragmentManager().findFragmentById(R.id.f_today_recommends);
        // The banner dots, the recommends adapter and the today-hot rows each load on their own,
        // so all three are polled together. Four dots means four banner images.
        Wait.until(() -> dots.getChildCount() == 4 && recommends.getAdapter() != null && !todayHot.getMAdapter().getData().isEmpty());
        assertEquals(6, recommends.getAdapter().getItemCount());
    }

    @Test
    public void aFeedTypePagesItsListAndFillsAdSlotsWithBrandAds() {
        // Page 1 is the "推荐" type, following the tab order checked in the other test.
        pager.setCurrentItem(1);
        FeedsFragment feeds = (FeedsFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        Wait.until(() -> feeds.getMAdapter().getData().size() >= 10);
        // A copy is taken, because the adapter's list grows in place as ad rows and the next page
        // arrive; its size is the baseline for the load-more wait.
        List<FeedItemEntity> firstPage = new ArrayList<>(feeds.getMAdapter().getData());
        // Ad rows are filled after the first page is shown, so they are waited for separately.
        Wait.until(() -> hasBrandAd(feeds.getMAdapter().getData()));
        assertTrue(firstPage.get(0).getFeedEntity().getTitle().startsWith("推荐：第1条"));

        // Calls the load-more callback directly with the fragment's own refresh layout, instead of
        // scrolling to the bottom.
        feeds.onLoadMore((com.scwang.smartrefresh.layout.api.RefreshLayout) feeds.getView().findViewById(R.id.srl_container));
        Wait.until(() -> feeds.getMAdapter().getData().size() > firstPage.size());
        List<FeedItemEntity> all = feeds.getMAdapter().getData();
        // The first page starts at item 1 and the second ends at item 12, so the last row proves
        // the next page was appended and not swapped in.
        assertTrue(all.get(all.size() - 1).getFeedEntity().getTitle().startsWith("推荐：第12条"));
    }

    /**
     * Looks for the brand ad by its title. Rows with no FeedEntity are skipped, so they cannot
     * cause a null dereference.
     */
    private static boolean hasBrandAd(List<FeedItemEntity> items) {
        for (FeedItemEntity item : items) {
            if (item.getFeedEntity() != null && "夜读会员：今晚免费试读".equals(item.getFeedEntity().getTitle())) return true;
        }
        return false;
    }
}
