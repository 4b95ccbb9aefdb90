/*
 * Checks that the package-named callback component WeChat uses resolves, through the manifest, to
 * WXEntryActivity, and that the activity finishes itself as soon as it is set up.
 */
package com.oblefen.nightnews.sdklibrary.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsEntryNameReachesTheEntryActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WeChat calls back <package>.wxapi.WXEntryActivity
        Intent callback = new Intent().setComponent(new ComponentName(app, app.getPackageName() + ".wxapi.WXEntryActivity"));
        // targetActivity is set only for an activity-alias, so this equality shows the callback
        // name is an alias pointing at WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(callback, 0).activityInfo.targetActivity);
        // Building from the callback intent runs the whole lifecycle; the activity must already be
        // finishing afterwards.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
    }
}
