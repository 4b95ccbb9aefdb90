package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The tests share one JVM, and a thread left running by one test (a socket or timer of the live
 * module) may query a content provider after Robolectric has reset the resolver and before the next
 * test's application exists: the provider it creates then has no context and would stay for the
 * next test. Each test starts with the resolver Robolectric resets to, as a new process would.
 */
public class FreshContentResolver implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ShadowContentResolver.reset();
    }
}
