/*
 * Checks the crash handler and the behavior logger. The crash test installs the handler, gives it
 * a nested exception and reads the alert's message. The logging test collects events with logging
 * off and then on, and reads back what Robolectric captured under the logger's tag. Both tests
 * change process-wide state, the default uncaught handler and the logger switch, and restore it in
 * finally blocks.
 */
package com.oblefen.nightnews.core.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        // Gathers the message text of every entry Robolectric captured for NNLogger's tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NNLogger.tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void installedCrashHandlerShowsTheTraceWithItsCauses() {
        // Saved so that the handler installed by init can be removed afterwards and later tests
        // run without it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CrashHandler.getInstance().init(activity);
            // The exception is handed straight to the handler instead of being thrown, so the test
            // thread keeps running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new RuntimeException("boom", new IllegalStateException("the cause")));

            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            String trace = String.valueOf(shadowOf(dialog).getMessage());
            // The cause must appear as its class name followed by its message, which is how an
            // exception's text starts.
            assertTrue(trace, trace.contains("boom") && trace.contains("IllegalStateException: the cause"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void eventsAreCollectedWithTheirTitleAndLoggedOnlyWhenEnabled() {
        UserBehaviorCollector.INSTANCE.collectNewsDetailFeedRecommend(0);
        // With logging disabled, the event leaves no log entry.
        assertTrue(logged().isEmpty());

        NNLogger.INSTANCE.setEnable(true);
        try {
            UserBehaviorCollector.INSTANCE.collectNewsDetailFeedRecommend(0);
            UserBehaviorCollector.INSTANCE.collectOpenSplashCount("");
        } finally {
            // Turned off again in finally so other tests start with logging off.
            NNLogger.INSTANCE.setEnable(false);
        }
        List<String> messages = logged();
        // Position 0 appears in the title with the number 1, so the count in the title starts at
        // one.
        assertEquals("UserBehaviorCollector -> [collected eventId is: News_Content_ClickRecommendation, title is 第1条]", messages.get(0));
        // An empty argument leaves the title part out of the message.
        assertEquals("UserBehaviorCollector -> [collected eventId is: AppOpen]", messages.get(1));
    }
}
