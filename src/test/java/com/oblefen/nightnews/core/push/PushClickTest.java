/*
 * Checks how clicks on push notifications are routed. Custom JSON is wrapped as a push message and
 * handed to NotificationHandler or to NotificationActivity, and the started activity is read back
 * from the application's shadow. Type 1 opens a web page, 2 the splash screen, 3 and 4 a feed, and
 * 6 and 7 a main-screen module. Bad JSON, an unknown type or a missing field start nothing.
 */
package com.oblefen.nightnews.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.MeiZuNotificationReceiver;
import com.oblefen.nightnews.basic.activity.WebActivity;
import com.oblefen.nightnews.entrance.activity.SplashActivity;
import com.oblefen.nightnews.news.activity.FeedDetailActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A umeng message as the push service sends it, carrying the app's custom JSON. */
    private static String message(String custom) throws Exception {
        // The custom field is itself a JSON string, not a nested object, so it has to be parsed a
        // second time.
        JSONObject body = new JSONObject().put("custom", custom);
        return new JSONObject().put("msg_id", "m1").put("display_type", "custom").put("body", body).toString();
    }

    private Intent click(String custom) throws Exception {
        // Calls the click handler directly with the application context. getNextStartedActivity
        // consumes each started intent, so one call never sees another's result.
        new NotificationHandler().dealWithCustomAction(app, new UMessage(new JSONObject(message(custom))));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void vendorChannelClickOpensTheFeedDetail() throws Exception {
        // Only create() runs, and onMessage is then called by hand with the full message JSON
        // under body.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).create().get();
        activity.onMessage(new Intent().putExtra("body", message("{\"type\":4,\"id\":5}")));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("feedId", -1));
        // A message that was routed finishes the activity.
        assertTrue(activity.isFinishing());
        // the Meizu channel's receiver is declared for its messages
        Intent meizu = new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName());
        // Querying receivers for the vendor's message action, limited to this package, checks that
        // the manifest declares MeiZuNotificationReceiver for it.
        assertEquals(MeiZuNotificationReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(meizu, 0).get(0).activityInfo.name);
    }

    @Test
    public void eachTypeOpensItsTarget() throws Exception {
        Intent web = click("{\"type\":1,\"url\":\"http://x.example/a\"}");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x.example/a", web.getStringExtra("webUrl"));

        assertEquals(SplashActivity.class.getName(), click("{\"type\":2}").getComponent().getClassName());

        Intent feedType = click("{\"type\":3,\"id\":8}");
        assertEquals(MainActivity.class.getName(), feedType.getComponent().getClassName());
        // Type 3 opens MainActivity with the id as the feed item to select, not the feed detail
        // that type 4 opens.
        assertEquals(8, feedType.getIntExtra("defaultSelectFeedItem", -1));

        Intent treeHole = click("{\"type\":6}");
        assertEquals(MainActivity.class.getName(), treeHole.getComponent().getClassName());
        assertEquals(2, treeHole.getIntExtra("defaultSelectModule", -1));
        // The intent is started from an application context, which is why it carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((treeHole.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Type 7 selects module 1, where type 6 selects module 2.
        assertEquals(1, click("{\"type\":7}").getIntExtra("defaultSelectModule", -1));
    }

    @Test
    public void badJsonUnknownTypeOrMissingValueOpensNothing() throws Exception {
        assertNull(click("not json"));
        // Type 5 has no route, type 3 has no id and type 1 has no url, and none of these start
        // anything.
        assertNull(click("{\"type\":5,\"id\":1}"));
        assertNull(click("{\"type\":3}"));
        assertNull(click("{\"type\":1}"));

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).create().get();
        activity.onMessage(new Intent().putExtra("body", "{broken"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A body that can't be parsed leaves the activity running, unlike the routed case.
        assertFalse(activity.isFinishing());
    }
}
