/*
 * Checks the magic sound tab of MainActivity end to end against the stub server. The tests cover
 * opening the tab through the module extra and loading its type tabs, album sound lists and white
 * noise list. They also cover holding back the type load until a logged-in user shows the tab
 * again. The screen qualifier fixes a 360 by 760 dp display for every test. Each test keeps its
 * ActivityController in a field so tearDown can destroy the activity even when an assertion fails.
 */
package com.oblefen.nightnews.magicsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.magicsound.fragment.WhiteNoisyFragment;
import com.oblefen.nightnews.magicsound.widget.AlbumSelector;
import com.oblefen.nightnews.magicsound.widget.player.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.server.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MagicSoundFragmentTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
    }

    @After
    public void tearDown() {
        // The field stays null when a test failed before the tab was opened.
        if (controller != null) controller.destroy();
    }

    @Test
    public void theModuleExtraOpensTheTabWithItsTypesAlbumsAndWhiteNoise() {
        MagicSoundScreens.login();
        controller = MagicSoundScreens.openMagicSoundTab();
        MagicSoundFragment magic = MagicSoundScreens.magicSound(controller.get());
        assertTrue(magic.isVisible());
        TabLayout types = magic.getView().findViewById(R.id.tl_music_type);
        // The types arrive asynchronously after setup, so the wait expects exactly two tabs; the
        // first must carry the asserted title.
        Wait.until(() -> types.getTabCount() == 2);
        assertEquals("助眠", types.getTabAt(0).getText());

        RecyclerView sounds = MagicSoundScreens.albumSounds(magic);
        // albumSounds has already waited for a non-empty list: the first album holds three sounds,
        // and the selector offers two albums.
        assertEquals(3, sounds.getAdapter().getItemCount());
        AlbumSelector albums = magic.getView().findViewById(R.id.sts_sounds_container);
        assertEquals(2, albums.getAdapter().getItemCount());
        // Clicking album index 1 swaps the shown child fragment. The wait ends once the shown
        // child's view is no longer the parent of the first album's list.
        MagicSoundScreens.click(albums, 1, 0);
        Wait.until(() -> magic.getCurrentShowedChildFragment().getView() != sounds.getParent());
        assertEquals(2, MagicSoundScreens.albumSounds(magic).getAdapter().getItemCount());

        types.getTabAt(1).select();
        // Selecting the second type replaces the album page with a WhiteNoisyFragment.
        Wait.until(() -> magic.getCurrentShowedFragment() instanceof WhiteNoisyFragment);
        WhiteNoisyFragment whiteNoise = (WhiteNoisyFragment) magic.getCurrentShowedFragment();
        RecyclerView noises = whiteNoise.getView().findViewById(R.id.rv_list);
        // the brand ad of position 48 heads the three sounds
        Wait.until(() -> noises.getAdapter().getItemCount() == 4);
        // With the ad row at position 0, position 2 is the second sound; clicking it loads that
        // sound into the tab's player and starts it.
        MagicSoundScreens.click(noises, 2, 0);
        PlayerView player = magic.getView().findViewById(R.id.pv_player);
        assertEquals("篝火", ((TextView) player.findViewById(R.id.tv_sound_name)).getText().toString());
        assertTrue(player.isPlaying());
    }

    @Test
    public void withoutLoginTheTypesWaitUntilTheTabIsShownAgainAfterLogin() {
        // Starts logged out so the tab's first showing has no user to load types for.
        SimpleLocalCache.instance().clearCacheUser();
        controller = MagicSoundScreens.openMagicSoundTab();
        MagicSoundFragment magic = MagicSoundScreens.magicSound(controller.get());
        TabLayout types = magic.getView().findViewById(R.id.tl_music_type);
        Wait.until(() -> true);
        // Without a user no type tabs are added.
        assertEquals(0, types.getTabCount());

        MagicSoundScreens.login();
        BottomNavigationBar bar = controller.get().findViewById(R.id.bnb_main);
        // Switching to the video tab and back shows the magic sound tab again, and that is when
        // the types load for the user who is now logged in.
        bar.selectTab(MainActivity.TAB_VIDEO);
        bar.selectTab(MainActivity.TAB_MAGIC_SOUND);
        Wait.until(() -> types.getTabCount() == 2);
    }
}
