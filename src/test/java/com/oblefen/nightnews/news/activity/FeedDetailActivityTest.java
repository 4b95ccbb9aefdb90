/*
 * Covers FeedDetailActivity in two ways. The first test taps the first feed in MainActivity's news
 * list and checks the tap cached that feed in the ObjectBox feed box. It then opens the detail
 * activity with the intent the tap started, checks the article HTML was loaded, and simulates the
 * page finishing so the recommends and the ad appear. The second test logs a reader in, starts the
 * read ring almost full and checks the server credits 10 coins and a toast is shown.
 */
package com.oblefen.nightnews.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.db.DBStoreCache;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.mine.account.model.UserEntity;
import com.oblefen.nightnews.news.fragment.FeedRecommendsFragment;
import com.oblefen.nightnews.news.fragment.FeedsFragment;
import com.oblefen.nightnews.news.widget.ReadTimerProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.ObjectBoxAvailable;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {

    /**
     * Creates the user on the stub server and caches its token and UserEntity in SimpleLocalCache,
     * so the app's requests run as that user. It returns the server's record for that user, which
     * the caller can poll for coin changes.
     */
    private static JsonObject loggedInReader() {
        JsonObject reader = HostUsers.create("13800000301", "night301", "夜读者");
        SimpleLocalCache.instance().cacheUserToken(reader.get("token").getAsString());
        SimpleLocalCache.instance().cacheUserEntity(new Gson().fromJson(HostUsers.entity(reader), UserEntity.class), false);
        return reader;
    }

    @Test
    public void aFeedTappedInTheNewsListIsCachedAndShowsItsArticleAdAndRecommends() throws Exception {
        ObjectBoxAvailable.assume();
        StubServer.startInProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_news_container);
        Wait.until(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        FeedsFragment feeds = (FeedsFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        Wait.until(() -> !feeds.getMAdapter().getData().isEmpty());
        // Passes a null view; only position 0 is needed to open the first feed.
        feeds.onItemClick(feeds.getMAdapter(), null, 0);
        // The tap itself writes the feed into the cache: the first stub feed is stored under id
        // 1001 before the detail activity even starts.
        assertEquals("推荐：第1条夜读新闻", DBStoreCache.INSTANCE.feedsCache().get(1001).getTitle());

        // Builds the detail activity from the exact intent MainActivity started, so the extras
        // under test are the app's own.
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView article = detail.findViewById(R.id.wv_chrome);
        // The article body is loaded with loadDataWithBaseURL after an async fetch, so the
        // shadow's record of that call is polled.
        Wait.until(() -> shadowOf(article).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("这是第1条新闻的正文"));

        // the renderer reports the page loaded
        shadowOf(article).getWebChromeClient().onProgressChanged(article, 100);
        // The feed section becomes visible only after progress reaches 100, which the preceding
        // call supplies.
        Wait.until(() -> detail.findViewById(R.id.cl_feeds).getVisibility() == View.VISIBLE);
        FeedRecommendsFragment recommends = (FeedRecommendsFragment) detail.getSupportFragmentManager().findFragmentById(R.id.ll_recommends);
        // The recommends list for this feed holds 11 entries by the time the section is shown.
        assertEquals(11, recommends.getMAdapter().getData().size());
        // The ad fragment is added to fl_container later, and its view may start hidden, so both
        // are polled.
        Wait.until(() -> {
            Fragment ad = detail.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            return ad != null && ad.getView().getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aFullReadRingReportsTheReadAndTheReaderEarnsCoins() throws Exception {
        StubServer.startInProcess();
        JsonObject reader = loggedInReader();
        // a read carried over from earlier articles: the ring is nearly full
        FeedDetailActivity.Companion.setREAD_PROGRESS(0.95f);
        // The feed is chosen by its id alone; the web URL extra is left empty.
        Intent open = new Intent().putExtra("webUrl", "").putExtra("feedId", 1002);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, open).setup().get();
        Wait.until(() -> shadowOf((WebView) detail.findViewById(R.id.wv_chrome)).getLastLoadDataWithBaseURL() != null);

        // the ring goes on as the loaded page starts it (the recommends that start beside it reach the store)
        ((ReadTimerProgressView) detail.findViewById(R.id.rtp_progress)).start(false);
        // The read progress is static on the Companion and starts at 0.95, so only 5% of the ring
        // remains. Once it fills, the read report reaches the server, and the server record's
        // integral rising to 10 proves the credit.
        Wait.until(() -> reader.get("integral").getAsInt() == 10);
        // The coin toast follows the server reply, so it is waited for separately.
        Wait.until(() -> "恭喜获得10金币".equals(ShadowToast.getTextOfLatestToast()));
    }
}
