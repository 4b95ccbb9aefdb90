/*
 * Probes the native library by calling one of its native methods, and skips the test through
 * Assume instead of failing it when the call throws.
 */
package testsupport;

import org.junit.Assume;

/**
 * ObjectBox's JVM native library is served for x86-64 Linux only: on Arm the store cannot open, so a
 * test whose path opens it starts with this one assumption.
 */
public final class ObjectBoxAvailable {

    private ObjectBoxAvailable() {
    }

    public static void assume() {
        boolean loaded;
        try {
            io.objectbox.BoxStore.getVersionNative();
            loaded = true;
        } catch (Throwable t) {
            loaded = false;
        }
        Assume.assumeTrue("ObjectBox's native library does not load on " + System.getProperty("os.arch"), loaded);
    }
}
