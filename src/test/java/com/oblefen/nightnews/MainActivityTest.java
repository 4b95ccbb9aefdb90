package com.oblefen.nightnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        NewsStub.STATE.getAsJsonObject("navigation").addProperty("status", status);
    }

    @Test
    public void navigationConfigShowsOrHidesTheNightModeEntryAndTheVersionIsCached() {
        setNavigation(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = main.findViewById(R.id.iv_night_mode);
        Wait.until(() -> entry.getVisibility() == View.VISIBLE);
        assertNotNull(SimpleLocalCache.instance().getCachedCheckVersion());

        setNavigation(2);
        try {
            // the answer can't be back before the created activity's entry is made visible
            View hidden = Robolectric.buildActivity(MainActivity.class).create().get().findViewById(R.id.iv_night_mode);
            hidden.setVisibility(View.VISIBLE);
            Wait.until(() -> hidden.getVisibility() == View.GONE);
        } finally {
            setNavigation(1);
        }
    }
}
