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
        opened.removeAll();
        opened.put(opened(1001, "先读的", 1000L), opened(1002, "后读的", 2000L), opened(1003, "中间读的", 1500L));

        ViewHistoryActivity history = Robolectric.buildActivity(ViewHistoryActivity.class).setup().get();
        ViewHistoryFragment list = (ViewHistoryFragment) history.getSupportFragmentManager().findFragmentById(R.id.fl_feeds);
        Wait.until(() -> list.getMAdapter().getData().size() == 3);
        assertEquals("后读的", list.getMAdapter().getData().get(0).getFeedEntity().getTitle());
        assertEquals("中间读的", list.getMAdapter().getData().get(1).getFeedEntity().getTitle());

        TextView clear = history.findViewById(R.id.tv_right_icon);
        assertEquals("清空", clear.getText().toString());
        clear.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> list.getMAdapter().getData().isEmpty());
        assertEquals(0, opened.count());
        assertEquals("", clear.getText().toString());
    }
}
