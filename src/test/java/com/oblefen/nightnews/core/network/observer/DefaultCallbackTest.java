/*
 * Checks that a request rejected for an unknown token logs the user out. A user is created and
 * logged in, and then the user's token on the server side is changed. Opening the mine tab must
 * then start the login activity and clear the cached login.
 */
package com.oblefen.nightnews.core.network.observer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.mine.account.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DefaultCallbackTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
    }

    @Test
    public void anExpiredLoginLogsOutAndOpensLogin() {
        JsonObject user = HostUsers.create("13400000001", "pass", "过期");
        MineTab.logIn(user);
        // the server no longer knows the token the app holds
        user.addProperty("token", "renewed-elsewhere");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the mine tab is expected to make the request that now carries a token the server
        // no longer accepts.
        MineTab.open(main);
        // The login screen is started asynchronously after the rejected answer, so the test waits
        // for it.
        Wait.until(() -> MineTab.nextStarted(LoginActivity.class) != null);
        // The login flag must be cleared too, not only the token.
        assertFalse(SimpleLocalCache.instance().isUserLogin());
        // The token is cleared to an empty string, not null, since isEmpty is called on it
        // directly.
        assertTrue(SimpleLocalCache.instance().getCachedUserToken().isEmpty());
    }
}
