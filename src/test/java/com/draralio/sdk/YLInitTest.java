/*
 * Checks that YLInit's build gates feed requests on its access token. With an empty token the SDK
 * stays uninitialized and getChannels delivers nothing to the subscriber. After a build with a
 * token, the same subscriber receives the channel list from the in-process stub server.
 */
package com.draralio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.draralio.sdk.entity.ChannelList;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YLInitTest {

    @Test
    public void feedRequestsAreRefusedUntilBuildSucceeds() throws Exception {
        StubServer.startInProcess();
        // hasInit is static, so it is reset to keep an earlier build in the same JVM from letting
        // requests through.
        YLInit.hasInit = false;
        final List<ChannelList> answers = new ArrayList<>();
        NSubscriber<ChannelList> subscriber = new NSubscriber<ChannelList>() {
            @Override
            public void onNext(ChannelList value) {
                answers.add(value);
            }
        };

        YLInit.getInstance().setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey("test-access-key").setAccessToken("").build();
        YLFeedRequest.instance().getChannels(subscriber);
        // A fixed sleep followed by idling the main looper runs any queued delivery, so an empty
        // list afterwards means no answer was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(YLInit.hasInit);
        assertTrue(answers.isEmpty());

        // Only the token is set before this second build.
        YLInit.getInstance().setAccessToken("test-access-token").build();
        YLFeedRequest.instance().getChannels(subscriber);
        Wait.until(() -> !answers.isEmpty());
        // The first channel of the first answer is checked by its name from the stub.
        assertEquals("推荐", answers.get(0).get(0).getName());
    }
}
