/*
 * Test helper for the SDK. init starts the in-process stub server and builds YLInit with a key and
 * a non-empty token, so feed requests are served. host creates a fresh Robolectric
 * FragmentActivity and adds a fragment to it.
 */
package com.draralio.sdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stub.server.StubServer;

/** Starts the stub server, builds the SDK as a host app would, and hosts SDK fragments. */
public final class YLSdkTestHost {
    /**
     * Id given to the container view that host adds fragments under; tests can look the container
     * up by it.
     */
    public static final int CONTAINER = 0x7f0f0001;

    /**
     * Private constructor: the class offers only static helpers.
     */
    private YLSdkTestHost() {
    }

    public static void init() throws IOException {
        StubServer.startInProcess();
        YLInit.getInstance().setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey("test-access-key").setAccessToken("test-access-token").build();
    }

    /** A plain support activity showing the fragment in a container view. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(CONTAINER);
        activity.setContentView(container);
        // commitNow attaches the fragment before host returns, and the simple class name as tag
        // lets tests find it with findFragmentByTag.
        activity.getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment, fragment.getClass().getSimpleName()).commitNow();
        return activity;
    }
}
