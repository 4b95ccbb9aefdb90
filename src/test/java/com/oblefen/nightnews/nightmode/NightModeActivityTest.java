/*
 * Starts NightModeActivity against the stub server and waits for its three cards. It clicks the
 * second card and checks that the intent it started targets MainActivity with the magic-sound
 * module in its extras.
 */
package com.oblefen.nightnews.nightmode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testsupport.Lists;
import testsupport.Wait;

/** The older activity form of the night-mode cards: its magic sound card opens MainActivity's magic sound tab. */
@RunWith(RobolectricTestRunner.class)
public class NightModeActivityTest {

    @Test
    public void theMagicSoundCardOpensTheMagicSoundTab() throws Exception {
        StubServer.startInProcess();
        NightModeActivity night = Robolectric.buildActivity(NightModeActivity.class).setup().get();
        RecyclerView cards = night.findViewById(R.id.rv_night_home_page);
        // The cards come from the server, so the test polls until the adapter holds all three.
        Wait.until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        Lists.click(cards, 1);
        Intent main = shadowOf(night).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The module extra is read with 0 as the fallback when it is missing.
        assertEquals(MainActivity.MODULE_MAGIC_SOUND, main.getIntExtra(MainActivity.DEFAULT_SELECT_MODULE, 0));
    }
}
