/*
 * Follows a search from the news search icon. It opens SearchActivity from the intent MainActivity
 * started and waits for five hot words. It checks that an empty query starts nothing. It then
 * searches a word and opens the result page in WebActivity. Finally it checks the query shows up
 * in the search history and that clearing the history empties both the list and the cached copy.
 */
package com.oblefen.nightnews.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.basic.activity.WebActivity;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void theNewsSearchIconOpensSearchWithHotWordsAndAQueryOpensItsResultPageAndHistory() throws Exception {
        // The returned base URL of the in-process server is used below to build the expected
        // result address.
        String server = StubServer.startInProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_search).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, toSearch).setup();
        SearchActivity search = controller.get();
        RecyclerView hotWords = search.findViewById(R.id.rv_hot_search);
        Wait.until(() -> hotWords.getAdapter() != null && hotWords.getAdapter().getItemCount() == 5);

        View searchButton = search.findViewById(R.id.iv_search);
        searchButton.performClick();
        // Pressing search with an empty field must not start any activity.
        assertNull("an empty query opens nothing", shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.et_search)).setText("晚风");
        // The expected address keeps the word unencoded, because it is compared as a plain string
        // with the intent extra.
        String resultUrl = server + "/search/s?word=晚风";
        // A one-element array lets the lambda below keep the last intent it saw.
        Intent[] opened = new Intent[1];
        // the search address comes in beside the hot words: search until it is the server's
        Wait.until(() -> {
            // Each poll presses search again and takes the intent that press started. It stops
            // once the intent carries the server's result address rather than one made before the
            // address arrived.
            searchButton.performClick();
            opened[0] = shadowOf(search).getNextStartedActivity();
            return resultUrl.equals(opened[0].getStringExtra("webUrl"));
        });
        // Opens the result page from the search intent and checks the WebView was pointed at that
        // same address.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, opened[0]).setup().get();
        assertEquals(resultUrl, shadowOf((WebView) page.findViewById(R.id.pwv_chrome)).getLastLoadedUrl());

        // Pausing and resuming the activity lets it show the history, which then holds exactly the
        // one query just made.
        controller.pause().resume();
        RecyclerView history = search.findViewById(R.id.rv_search_history);
        assertEquals(View.VISIBLE, search.findViewById(R.id.g_search_history).getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
        search.findViewById(R.id.iv_clear_search_history).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.g_search_history).getVisibility());
        // Clearing the history also removes the cached copy, so the cache returns null rather than
        // an empty list.
        assertNull(SimpleLocalCache.instance().getCachedNewsSearchHistory());
    }
}
