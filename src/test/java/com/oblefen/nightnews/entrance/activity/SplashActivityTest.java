/*
 * Drives SplashActivity under Robolectric against an in-process stub server, covering the user
 * protocol dialog, the splash ad variants and the hand-off to MainActivity. Each test builds the
 * activity with setup() and then polls through Wait until a started activity is recorded, so a
 * jump that follows a delay or a network reply is still seen. The entry under key "2" of
 * NewsStub.ADS is shared by every test: setUp keeps the seeded value and restoreAd puts it back,
 * so a test that replaces or removes it does not affect the next one.
 */
package com.oblefen.nightnews.entrance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.NewsStub;
import stub.server.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The Robolectric application whose shadow records granted permissions and started activities.
     */
    private Application app;
    private JsonObject splashAd;

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
        app = RuntimeEnvironment.getApplication();
        // Grants these on the shadow application before any activity is built, so permission
        // checks made during setup() find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        splashAd = NewsStub.ADS.get("2");
    }

    @After
    public void restoreAd() {
        // An After method runs even when the test fails, and put with the saved value also
        // restores an entry that a test removed.
        NewsStub.ADS.put("2", splashAd);
    }

    /**
     * Polls until an activity start is recorded, then checks that it targets MainActivity and that
     * the splash finished itself. The one-element array lets the lambda hand back the intent it
     * saw, because getNextStartedActivity removes it from the queue.
     */
    private Intent waitForMain(SplashActivity splash) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next[0];
    }

    @Test
    public void agreeingToTheProtocolCachesItAndGoesOnToMain() {
        // setup() runs the whole start-up lifecycle, so on a first launch the protocol dialog is
        // already showing here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The agreement must be stored by the time the click returns, before any navigation is
        // awaited.
        assertTrue(SimpleLocalCache.instance().isReadUserProtocol());
        waitForMain(splash);

        // the next launch asks no more
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // ShadowDialog.reset() cleared the first launch's dialog, so null here means this second
        // launch, sharing the same cache, showed none.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingGoesOnWithoutCaching() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForMain(splash);
        assertFalse(SimpleLocalCache.instance().isReadUserProtocol());
    }

    @Test
    public void brandAdShowsItsImageBeforeMain() {
        // Stores the agreement first so no dialog blocks the flow and the ad request runs straight
        // away.
        SimpleLocalCache.instance().cacheReadUserProtocol();
        // Replaces ad "2" with one entry that has union_status 0 and a single image served by the
        // stub server at the base URL held in the StubServer.PROPERTY system property. JsonParser
        // reads the unquoted keys and single quotes leniently.
        NewsStub.ADS.put("2", new JsonParser().parse("{status:{status:1,union_status:0},data:[{id:21,title:'brand',link:'',"
                + "imageurl:['" + System.getProperty(StubServer.PROPERTY) + "/img/splash.png']}]}").getAsJsonObject());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LinearLayout adv = splash.findViewById(R.id.ll_adv);
        // The image view is added only after the ad reply, so the test waits for exactly one child
        // and checks the splash is still open before expecting MainActivity later.
        Wait.until(() -> adv.getChildCount() == 1);
        assertTrue(adv.getChildAt(0) instanceof ImageView);
        assertFalse(splash.isFinishing());
        waitForMain(splash);
    }

    @Test
    public void unionAdWithNoAdGoesOnToMain() {
        SimpleLocalCache.instance().cacheReadUserProtocol();
        // With the seeded entry for "2" in place, the test expects MainActivity and nothing added
        // to ll_adv.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForMain(splash);
        assertEquals(0, ((LinearLayout) splash.findViewById(R.id.ll_adv)).getChildCount());
    }

    @Test
    public void leavingTheSplashDuringItsDelayOpensNoMainPageLater() {
        SimpleLocalCache.instance().cacheReadUserProtocol();
        // Walks the activity through pause, stop and destroy right after setup, then waits four
        // seconds of wall time; no recorded start means the delayed jump must not fire once the
        // splash is gone.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        long end = System.currentTimeMillis() + 4000;
        Wait.until(() -> System.currentTimeMillis() > end);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void adRequestFailureGoesStraightOn() {
        SimpleLocalCache.instance().cacheReadUserProtocol();
        // With no entry for "2", the ad request fails, and the splash must still reach
        // MainActivity; restoreAd puts the entry back afterwards.
        NewsStub.ADS.remove("2");
        waitForMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }
}
