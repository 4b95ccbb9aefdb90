/*
 * Checks the reading-history screen from start to end. It fills the app's shared ObjectBox feed
 * box with 40 opened feeds and launches ViewHistoryActivity. It waits for its ViewHistoryFragment
 * list to load and checks the rows run newest first by cache time. It then clears the history
 * through the title-bar action and its confirm dialog, and checks both the list and the box end up
 * empty.
 */
package com.oblefen.nightnews.mine.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.db.DBStoreCache;
import com.oblefen.nightnews.mine.fragment.ViewHistoryFragment;
import com.oblefen.nightnews.news.model.FeedEntity;

import io.objectbox.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ObjectBoxAvailable;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ViewHistoryActivityTest {

    /**
     * Builds an unsaved FeedEntity with only the id, title and cache time that the history list
     * sorts by and shows.
     */
    private static FeedEntity opened(long id, String title, long cacheTime) {
        FeedEntity feed = new FeedEntity();
        feed.setId(id);
        feed.setTitle(title);
        feed.setCacheTime(cacheTime);
        return feed;
    }

    @Test
    public void listsTheOpenedFeedsNewestFirstAndClearsThem() {
        ObjectBoxAvailable.assume();
        Box<FeedEntity> opened = DBStoreCache.INSTANCE.feedsCache();
        // The box is shared app state, so it is emptied first; otherwise earlier rows would break
        // the size of 40 and the final count of 0.
        opened.removeAll();
        // more feeds than a sort keeps in order by insertion alone
        for (int i = 0; i < 40; i++) opened.put(opened(1000 + i, "第" + i + "篇", (i * 17 % 40) * 100L));

        // setup() runs the activity through create, start and resume, so its fragment is already
        // attached when it is looked up below.
        ViewHistoryActivity history = Robolectric.buildActivity(ViewHistoryActivity.class).setup().get();
        ViewHistoryFragment list = (ViewHistoryFragment) history.getSupportFragmentManager().findFragmentById(R.id.fl_feeds);
        // The list loads off the main thread, so the test polls until all 40 rows arrive.
        Wait.until(() -> list.getMAdapter().getData().size() == 40);
        // 17 and 40 share no factor, so i*17%40 hits each of 0..39 exactly once. The cache times
        // are therefore 0..3900 in steps of 100, inserted in a scrambled order (i=1 gives 1700,
        // i=2 gives 3400, i=3 gives 1100). Newest first means row i must hold (39-i)*100.
        for (int i = 0; i < 40; i++) {
            assertEquals((39 - i) * 100L, list.getMAdapter().getData().get(i).getFeedEntity().getCacheTime());
        }

        TextView clear = history.findViewById(R.id.tv_right_icon);
        assertEquals("清空", clear.getText().toString());
        // The click only opens a confirm dialog; nothing is cleared until its positive button is
        // pressed on the next line.
        clear.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> list.getMAdapter().getData().isEmpty());
        assertEquals(0, opened.count());
        // With no history left, the title-bar action shows no text.
        assertEquals("", clear.getText().toString());
    }
}
