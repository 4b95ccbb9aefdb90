/*
 * Checks both ad services when no ad is served. Every callback adds to one event list, so a single
 * assertion covers both which events came and which did not.
 */
package com.oblefen.nightnews.core.advertisement;

import static org.junit.Assert.assertEquals;

import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementServicesTest {

    @Test
    public void withNoAdServedTheRewardVideoReportsTheErrorAndTheBannerRendersNothing() {
        List<String> events = new ArrayList<>();
        // Each callback returns Unit.INSTANCE because the handlers are Kotlin functions called
        // from Java. A null activity is passed to the reward video loader.
        new GDTAdvertisementService().loadRewardVideo(null)
                .whenRewardVideoShow(() -> { events.add("show"); return Unit.INSTANCE; })
                .whenWatchedRewardVideo(() -> { events.add("reward"); return Unit.INSTANCE; })
                .whenLoadRewardVideoError(msg -> { events.add("error " + msg); return Unit.INSTANCE; });
        TTADAdvertisementService banner = new TTADAdvertisementService(RuntimeEnvironment.getApplication(), "code", 1);
        banner.loadBannerAdv(view -> { events.add("banner"); return Unit.INSTANCE; });
        // Running the queued main-looper tasks lets posted callbacks fire before the events are
        // checked.
        ShadowLooper.idleMainLooper();

        // only the SDK's "no ad" message arrives: nothing shows, rewards or renders
        assertEquals(Collections.singletonList("error " + AdError.noAd().getErrorMsg()), events);
        // Detached only after the check, so the banner callback had its chance to run first.
        banner.detach();
    }
}
