/*
 * Tests the main screen against the server started before each test. One test changes the
 * navigation status in NewsStub.STATE: status 1 should show the night-mode entry and status 2
 * should hide it, and a version check should get cached along the way. The other test checks that
 * the default-select extras pick the single visible tab. The status is shared state, so the first
 * test always restores it to 1.
 */
package com.oblefen.nightnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.magicsound.MagicSoundFragment;
import com.oblefen.nightnews.news.NewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.NewsStub;
import stub.server.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
    }

    private static void setNavigation(int status) {
        // Changes the shared navigation object the server answers with, so later requests see the
        // new status.
        NewsStub.STATE.getAsJsonObject("navigation").addProperty("status", status);
    }

    @Test
    public void navigationConfigShowsOrHidesTheNightModeEntryAndTheVersionIsCached() {
        setNavigation(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = main.findViewById(R.id.iv_night_mode);
        Wait.until(() -> entry.getVisibility() == View.VISIBLE);
        // Starting the activity should leave a version check result in the cache; only its
        // presence is asserted.
        assertNotNull(SimpleLocalCache.instance().getCachedCheckVersion());

        setNavigation(2);
        try {
            // the answer can't be back before the created activity's entry is made visible
            View hidden = Robolectric.buildActivity(MainActivity.class).create().get().findViewById(R.id.iv_night_mode);
            hidden.setVisibility(View.VISIBLE);
            Wait.until(() -> hidden.getVisibility() == View.GONE);
        } finally {
            // Restores status 1 so later tests that host MainActivity see the entry again.
            setNavigation(1);
        }
    }

    /**
     * True when some fragment of the given type is attached and visible; a tab that was added but
     * is hidden does not count.
     */
    private static boolean shows(MainActivity main, Class<?> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.isVisible()) return true;
        }
        return false;
    }

    @Test
    public void aPushIntoAMainActivityNotYetRunningShowsOnlyItsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Each intent is a copy of the base one, so the extra set for one activity never reaches
        // the other.
        MainActivity news = Robolectric.buildActivity(MainActivity.class,
                new Intent(intent).putExtra(MainActivity.DEFAULT_SELECT_FEED_ITEM, 8)).setup().get();
        // A feed-item extra of 8 should land on the news tab.
        assertTrue(shows(news, NewsFragment.class));

        MainActivity magic = Robolectric.buildActivity(MainActivity.class,
                new Intent(intent).putExtra(MainActivity.DEFAULT_SELECT_MODULE, MainActivity.MODULE_MAGIC_SOUND)).setup().get();
        // The module extra alone should show the magic-sound tab while the news tab stays hidden.
        assertTrue(shows(magic, MagicSoundFragment.class));
        assertFalse(shows(magic, NewsFragment.class));
    }
}
