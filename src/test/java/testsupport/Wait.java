/*
 * until polls the condition, each round running the main looper with its clock moved forward and
 * then sleeping briefly; it throws AssertionError once the timeout passes and idles the looper
 * once more on success.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper (and its clock) until a condition holds: HTTP replies arrive on other threads. */
public final class Wait {

    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        // The default timeout is 15 seconds.
        until(condition, 15000);
    }

    public static void until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // idleFor advances the looper clock 20 ms, so delayed posts that fall due within that
            // time run; the sleep gives other threads time to deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs any tasks posted during the last check before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
