/*
 * A Robolectric lifecycle plugin whose setup hook blocks until the shared request pool has no
 * running or queued work, and only then resets the content-resolver shadow.
 */
package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton2;

/**
 * The tests share one JVM. A request that a test leaves running on the live module's request pool
 * (NetworkServiceSingleton2; say a refresh that a login event started on a screen an earlier test
 * left open) reads the ticket through the module's provider when its reply comes
 * (Provider.updateLocalEncpass). Were that while the next test's application is being made (its
 * package known, the application not yet set), the resolver would make the provider without a
 * context, and it would serve that whole test. So each test begins once those requests have ended,
 * with the resolver Robolectric resets to, as a new process would.
 */
public class FreshContentResolver implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // mFixed is read by reflection from the singleton's pool; if it is null, the loop is
        // skipped.
        ThreadPoolExecutor requests = ReflectionHelpers.getField(NetworkServiceSingleton2.createInstance(), "mFixed");
        // Queued tasks count as well as active ones, because a queued request would start and
        // answer later.
        while (requests != null && (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty())) {
            // Polls every 5 ms until the pool drains.
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(5));
        }
        // Resetting only after the wait means no late reply can register a provider on the fresh
        // resolver.
        ShadowContentResolver.reset();
    }
}
