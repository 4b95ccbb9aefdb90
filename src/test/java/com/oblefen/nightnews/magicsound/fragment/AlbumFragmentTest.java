/*
 * Shares the first album and then one of its sounds from the magic sound tab and checks the share
 * board dialogs. The album share goes through the wechat entry and must close with the success
 * toast. The sound share opens a second dialog, which cancel dismisses.
 */
package com.oblefen.nightnews.magicsound.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.basic.widget.dialog.ShareDialog;
import com.oblefen.nightnews.magicsound.MagicSoundFragment;
import com.oblefen.nightnews.magicsound.MagicSoundScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class AlbumFragmentTest {

    @Test
    public void anAlbumAndASoundAreSharedThroughTheShareBoard() throws Exception {
        StubServer.startInProcess();
        MagicSoundScreens.login();
        ActivityController<MainActivity> main = MagicSoundScreens.openMagicSoundTab();
        MagicSoundFragment magic = MagicSoundScreens.magicSound(main.get());
        RecyclerView sounds = MagicSoundScreens.albumSounds(magic);

        // tv_share on the shown album page opens that album's ShareDialog.
        magic.getCurrentShowedChildFragment().getView().findViewById(R.id.tv_share).performClick();
        Dialog album = ShadowDialog.getLatestDialog();
        assertTrue(album instanceof ShareDialog && album.isShowing());
        album.findViewById(R.id.tv_wechat).performClick();
        // Waits for the dialog to close and then expects the success toast.
        Wait.until(() -> !album.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        MagicSoundScreens.click(sounds, 1, R.id.iv_share);
        Dialog sound = ShadowDialog.getLatestDialog();
        // assertNotSame shows that the sound share builds a new dialog instead of showing the
        // album's again.
        assertNotSame(album, sound);
        assertTrue(sound.isShowing());
        sound.findViewById(R.id.tv_cancel).performClick();
        // Cancel closes the dialog by the time the click returns, so no wait is needed.
        assertTrue(!sound.isShowing());
        main.destroy();
    }
}
