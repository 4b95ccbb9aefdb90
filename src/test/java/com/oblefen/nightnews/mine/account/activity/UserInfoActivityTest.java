/*
 * Exercises the user-info screen reached by tapping the name on the Mine tab. setUp creates and
 * logs in a host user, then builds UserInfoActivity from the intent the tab started. Tests edit
 * fields, tap save and wait for the success toast. They then compare the stub's user JSON, the
 * cached user and, where relevant, the Mine tab's refreshed name. The avatar test also drives
 * PictureSelector and returns its result to the info screen through the request it recorded.
 */
package com.oblefen.nightnews.mine.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.basic.widget.selector.gender.GenderSelector;
import com.oblefen.nightnews.basic.widget.selector.picture.PictureSelector;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.core.config.FilePathConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import stub.server.AccountStub;
import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private ActivityController<MainActivity> main;
    private JsonObject user;
    private UserInfoActivity info;

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
        user = HostUsers.create("13500000001", "secret", "旧名字");
        MineTab.logIn(user);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MineTab.open(main.get()).getView().findViewById(R.id.tv_user_name).performClick();
        // Built from the recorded intent so the screen sees exactly what the Mine tab sent.
        info = Robolectric.buildActivity(UserInfoActivity.class, MineTab.nextStarted(UserInfoActivity.class)).setup().get();
    }

    @Test
    public void nicknameGenderAndBirthdayAreSavedAndTheMineTabShowsTheNewName() {
        ((EditText) info.findViewById(R.id.et_user_nick)).setText("新名字");
        info.findViewById(R.id.ll_user_gender).performClick();
        // The gender selector is a fragment shown by tag, so the test waits for it before reaching
        // into its view.
        Wait.until(() -> info.getSupportFragmentManager().findFragmentByTag("GenderSelector") != null);
        View dialog = info.getSupportFragmentManager().findFragmentByTag("GenderSelector").getView();
        // drag the wheel up past its last entry: it stops at "女"
        View wheel = dialog.findViewById(R.id.wp_user_gender);
        // All three events share one timestamp. The drag runs at x=10 from y=1000 to y=0, a
        // 1000-pixel upward swipe meant to overshoot the last entry.
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 0, 0));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_user_gender)).getText().toString());

        info.findViewById(R.id.ll_user_birthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 4 is May, and the field should read 1995-05-20.
        birthday.updateDate(1995, 4, 20);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date listener's update is posted, so the main looper is drained before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1995-05-20", ((TextView) info.findViewById(R.id.et_user_birthday)).getText().toString());

        info.findViewById(R.id.tv_right_icon).performClick();
        Wait.until(() -> info.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新名字", user.get("user_nickname").getAsString());
        // The chosen entry is stored as sex 2.
        assertEquals(2, user.get("sex").getAsInt());
        // The stub keeps birthday in seconds; multiplying by 1000 gives the milliseconds Date
        // expects.
        assertEquals("1995-05-20", new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.get("birthday").getAsLong() * 1000)));
        assertEquals("新名字", SimpleLocalCache.instance().getCachedUser().getUser_nickname());

        info.finish();
        // Finishing the info screen and resuming MainActivity makes the Mine tab reread the cached
        // user.
        main.pause().resume();
        assertEquals("新名字", ((TextView) main.get().findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void aNicknameWithAPercentSignIsSavedAndCachedAsTyped() {
        ((EditText) info.findViewById(R.id.et_user_nick)).setText("100%");
        info.findViewById(R.id.tv_right_icon).performClick();
        Wait.until(() -> info.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        // The percent sign must reach the stub and the cache unchanged.
        assertEquals("100%", user.get("user_nickname").getAsString());
        assertEquals("100%", SimpleLocalCache.instance().getCachedUser().getUser_nickname());
    }

    @Test
    public void savingTheNicknameAloneKeepsTheCachedBirthday() {
        info.finish();
        // Gives the stub record a birthday, and logging in again copies it into the cached user
        // the new screen reads.
        user.addProperty("birthday", 800000000L);
        MineTab.logIn(user);
        // Built without an intent, it fills its fields from that cache.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_user_nick)).setText("只改名字");
        again.findViewById(R.id.tv_right_icon).performClick();
        Wait.until(() -> "只改名字".equals(user.get("user_nickname").getAsString()));
        // A save that changed only the nickname must leave the stored 800000000 seconds as they
        // were.
        assertEquals(800000000L, user.get("birthday").getAsLong());
    }

    @Test
    public void aPictureFromTheDeviceIsCompressedUploadedAndBecomesTheAvatar() throws Exception {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.png");
        photo.getParentFile().mkdirs();
        // Opaque random pixels from a fixed seed (5) barely compress as PNG. A smaller upload
        // therefore shows the app re-encoded the image, and the seed keeps the file identical
        // every run.
        Bitmap noise = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[2000 * 1500];
        Random random = new Random(5);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt();
        noise.setPixels(pixels, 0, 2000, 0, 0, 2000, 1500);
        try (OutputStream out = new FileOutputStream(photo)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker works with files on external storage, so both permissions are granted before
        // the head entry is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        info.findViewById(R.id.ll_user_head).performClick();
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        // The request code lets the info screen match the result delivered below.
        assertEquals(PictureSelector.REQUEST_CODE, request.requestCode);
        PictureSelector picker = Robolectric.buildActivity(PictureSelector.class, request.intent).setup().get();
        // The picker's list is the first child of its container.
        RecyclerView pictures = (RecyclerView) ((android.view.ViewGroup) picker.findViewById(R.id.fl_container)).getChildAt(0);
        // The list fills in asynchronously, so the test waits until the photo's holder exists.
        Wait.until(() -> pictures.getAdapter() != null && pictures.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, pictures.getAdapter().getItemCount()); // the camera, then the photo
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.tv_right_icon).performClick();
        // Confirming returns the picked file's path under SELECTED_PICTURE_PATH.
        assertEquals(photo.getPath(), shadowOf(picker).getResultIntent().getStringExtra(PictureSelector.SELECTED_PICTURE_PATH));

        // Delivers the picker's result back to the info screen as if the system had returned it
        // for the original request.
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Done once the stub has an avatar URL and the cache holds the same one.
        Wait.until(() -> !user.get("avatar").getAsString().isEmpty()
                && user.get("avatar").getAsString().equals(SimpleLocalCache.instance().getCachedUser().getAvatar()));
        // The stub files each upload under the avatar URL with everything up to and including
        // user.example removed.
        byte[] uploaded = AccountStub.AVATARS.get(user.get("avatar").getAsString().replaceFirst(".*/user\\.example", ""));
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // 2000×1500 scaled by 0.64 is 1280×960: the upload is expected with its longer side cut to
        // 1280 and the 4:3 ratio kept.
        assertEquals(1280, avatar.getWidth());
        assertEquals(960, avatar.getHeight());
        assertTrue(uploaded.length < photo.length());
        // The compressed copy is written to the compress-image directory before upload.
        assertTrue(new File(FilePathConfig.INSTANCE.getCompressImagePath()).list().length > 0);
    }
}
