/*
 * Follows one sound from the album list into MyMagicSoundActivity and back out. The test collects
 * it on the tab, opens the collection screen from the title bar, plays it there and then removes
 * it. The stub server's COLLECTIONS map, keyed by user id, is read directly, so the test checks
 * both what the server holds and the icons and list the user sees.
 */
package com.oblefen.nightnews.magicsound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.magicsound.MagicSoundFragment;
import com.oblefen.nightnews.magicsound.MagicSoundScreens;
import com.oblefen.nightnews.magicsound.adapter.SoundAdapter;
import com.oblefen.nightnews.magicsound.widget.player.PlayerView;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.server.MagicSoundStub;
import stub.server.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MyMagicSoundActivityTest {

    /**
     * Reads this user's set of collected keys from the stub, or an empty set when the user has
     * none, so contains checks work before the first collect.
     */
    private static Set<String> collected(JsonObject user) {
        return MagicSoundStub.COLLECTIONS.getOrDefault(user.get("id").getAsInt(), Collections.emptySet());
    }

    @Test
    public void aCollectedSoundIsListedInMyMagicSoundAndRemovedThere() throws Exception {
        StubServer.startInProcess();
        JsonObject user = MagicSoundScreens.login();
        ActivityController<MainActivity> main = MagicSoundScreens.openMagicSoundTab();
        MagicSoundFragment magic = MagicSoundScreens.magicSound(main.get());
        RecyclerView sounds = MagicSoundScreens.albumSounds(magic);
        // Clicks the collection icon of row 0; the stub then records the first sound under the key
        // "1:11".
        MagicSoundScreens.click(sounds, 0, R.id.iv_collection);
        Wait.until(() -> collected(user).contains("1:11"));
        // The icon changes only after the reply, so the wait compares the resource the drawable
        // was created from with the collected icon.
        Wait.until(() -> shadowOf(((ImageView) sounds.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_collectioned);

        magic.getView().findViewById(R.id.tv_right_icon).performClick();
        // Robolectric records the start instead of launching the activity, so the recorded intent
        // is used to build MyMagicSoundActivity by hand.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MyMagicSoundActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MyMagicSoundActivity> mine = Robolectric.buildActivity(MyMagicSoundActivity.class, started).setup();
        RecyclerView list = mine.get().findViewById(R.id.rv_sound_list);
        // The list loads from the stub, so the test waits until it holds exactly the one collected
        // sound.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("屋檐小雨", ((SoundAdapter) list.getAdapter()).getItem(0).getTitle());
        Wait.until(() -> mine.get().findViewById(R.id.iv_adv).getVisibility() == View.VISIBLE);

        // a collected sound plays from the list too
        MagicSoundScreens.click(list, 0, 0);
        // Clicking the row plays index 0 on this screen's own player view.
        Wait.until(() -> ((PlayerView) mine.get().findViewById(R.id.pv_player)).getCurrentPlayPosition() == 0);

        MagicSoundScreens.click(list, 0, R.id.iv_collection);
        // Uncollecting removes the row, leaves the empty list INVISIBLE and clears the key on the
        // stub.
        Wait.until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertFalse(collected(user).contains("1:11"));
        mine.destroy();
        main.destroy();
    }
}
