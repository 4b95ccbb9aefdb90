/*
 * Walks from the Mine tab to the user info screen, taps the avatar row, and checks that
 * PictureSelector, after a camera shot, finishes with RESULT_OK and a non-empty picture path. The
 * app runs against the in-process stub server with a newly created user.
 */
package com.oblefen.nightnews.basic.widget.selector.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.mine.account.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

/** The avatar's picture selector as the user info screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {

    @Test
    public void aPhotoTakenWithTheCameraIsReturnedToTheCaller() throws Exception {
        StubServer.startInProcess();
        MineTab.logIn(HostUsers.create("13500000002", "secret", "拍照"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineTab.open(main).getView().findViewById(R.id.tv_user_name).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, MineTab.nextStarted(UserInfoActivity.class)).setup().get();
        // Granted before the avatar tap, so the selector starts with the camera and storage
        // permissions already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.ll_user_head).performClick();
        // The selector is built from the for-result intent the info screen started, as the system
        // would launch it.
        PictureSelector picker = Robolectric.buildActivity(PictureSelector.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView pictures = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.fl_container)).getChildAt(0);
        // The grid fills asynchronously; waiting for a view holder at position 0 makes sure the
        // first cell exists before it is clicked.
        Wait.until(() -> pictures.getAdapter() != null && pictures.findViewHolderForAdapterPosition(0) != null);
        // The first cell starts the camera, as the ACTION_IMAGE_CAPTURE check below confirms.
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the camera app saves the shot where it was asked to and answers RESULT_OK without data
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // With no data intent, the path checked below is the one the selector chose before
        // starting the camera.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertFalse(shadowOf(picker).getResultIntent().getStringExtra(PictureSelector.SELECTED_PICTURE_PATH).isEmpty());
    }
}
