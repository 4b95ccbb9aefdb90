/*
 * Tests ReadTimerProgressView on Robolectric's paused main looper, where idle() moves virtual time
 * forward by a set number of milliseconds. setUp attaches a fresh ring to an activity and counts
 * full-progress callbacks in fullCalls, so each test reads the progress and the call count after
 * each step.
 */
package com.oblefen.nightnews.news.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadTimerProgressViewTest {

    private ReadTimerProgressView ring;
    private int fullCalls;

    @Before
    public void setUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ring = new ReadTimerProgressView(host);
        host.setContentView(ring);
        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        ring.setOnFullProgressListener(() -> {
            fullCalls++;
            return kotlin.Unit.INSTANCE;
        });
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void withoutActivityTheRingWaitsUntilTheReaderScrollsAndPauseStopsIt() {
        // The ring lasts 1000 ms and pauses after 300 ms without activity. 2000 ms pass, yet
        // progress stops at 0.2 because nothing resets the pause tick. Then resetPauseTick and 200
        // ms more add 0.2, giving 0.4. After pause(), a further 100 ms leaves it at 0.4.
        ring.setDuration(1000L).setPauseAfter(300L).start(false);
        idle(2000);
        assertEquals(0.2f, ring.getProgress(), 0.001f);

        ring.resetPauseTick();
        idle(200);
        assertEquals(0.4f, ring.getProgress(), 0.001f);

        ring.pause();
        idle(100);
        assertEquals(0.4f, ring.getProgress(), 0.001f);
    }

    @Test
    public void aFullRingCallsItsListenerOnceAndRestartsEmpty() {
        // A 60000 ms pause limit never triggers within 3000 ms. Progress is capped at 1, and the
        // listener fires once even though the time passes the full mark by 2000 ms.
        ring.setDuration(1000L).setPauseAfter(60000L).start(false);
        idle(3000);
        assertEquals(1f, ring.getProgress(), 0f);
        assertEquals(1, fullCalls);

        ring.resetPauseTick();
        // start(true) restarts from empty: 100 ms of a 1000 ms ring gives 0.1, and the count stays
        // at 1.
        ring.start(true);
        idle(100);
        assertEquals(0.1f, ring.getProgress(), 0.001f);
        assertEquals(1, fullCalls);
    }
}
