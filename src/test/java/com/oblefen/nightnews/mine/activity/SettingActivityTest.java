/*
 * Logs a user in and taps the logout view of SettingActivity. The test then checks that the screen
 * finishes and that the local cache no longer returns a user. It also checks that the server
 * record now holds a token other than the one the user had before logout.
 */
package com.oblefen.nightnews.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoutEndsTheSessionOnTheServerAndForgetsTheUser() throws Exception {
        StubServer.startInProcess();
        JsonObject user = HostUsers.create("13500000171", "secret", "设置者");
        // Read before the click, because logout replaces the token on the server's record.
        String token = user.get("token").getAsString();
        MineTab.logIn(user);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        View logout = setting.findViewById(R.id.tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        Wait.until(setting::isFinishing);
        assertNull(SimpleLocalCache.instance().getCachedUser());
        // Looked up again through BY_MOBILE so the check reads the server's current record for
        // that mobile.
        assertNotEquals(token, HostUsers.BY_MOBILE.get("13500000171").get("token").getAsString());
    }
}
